/*
 * Lists the files shared with the user's class, downloads one after a confirmed tap, and records
 * finished downloads in the local database. Each refresh or load-more fetches a page from the
 * server on an HTTP pool. It then overlays the status and download time of matching local
 * downloaded rows, updates the list on the UI executor, and writes the page to the database on a
 * worker. A confirmed tap starts DownloadService tagged with this fragment's hash code and
 * remembers the bean by file name. The EventBus subscription, registered in init and dropped in
 * onDestroy, receives the completion event and saves the bean as downloaded.
 */
package com.braritor.xxt.mine.share.parent;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import bolts.Continuation;
import bolts.Task;

import butterknife.Bind;

import com.evsatro.mothership.component.fragment.dialog.IDialogResultListener;
import com.evsatro.mothership.utils.Check;
import com.evsatro.mothership.view.recycler.MSClickableAdapter;
import com.braritor.xxt.R;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.download.DownloadService;
import com.braritor.xxt.base.download.event.DownloadCompletedEvent;
import com.braritor.xxt.base.fragment.DialogFragmentHelper;
import com.braritor.xxt.base.thread.ExecutorManager;
import com.braritor.xxt.bean.ShareFileBean;
import com.braritor.xxt.common.component.BaseListFragment;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.utils.CommonDao;
import com.braritor.xxt.mine.share.common.adapter.CommonFileListAdapter;
import com.braritor.xxt.mine.share.common.source.ShareApi;
import com.braritor.xxt.mine.share.common.source.ShareFileDao;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ParFileListFragment extends BaseListFragment implements MSClickableAdapter.OnItemClickListener {
    private static final String TAG = ParFileListFragment.class.getSimpleName();
    /**
     * This is the backing list shared with the adapter; it is created in getAdapter and changed
     * only in place by onSetView.
     */
    private List<ShareFileBean> mShareFileList;
    /** Downloads started here, by file name: each enters the download history when it arrives. */
    private final Map<String, ShareFileBean> mDownloading = new HashMap<>();
    @Bind(R.id.file_ll_empty)
    LinearLayout mLlEmpty;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The check avoids a second registration if init runs again on the same instance.
        if (!EventBus.getInstance().isRegistered(this)) {
            EventBus.getInstance().register(this);
        }

    }


    @Override
    protected int getContentViewId() {
        return R.layout.fragment_file;
    }


    /**
     * 为RecyclerView设置Adapter
     *
     * @return 给MultiRecyclerViewLayout设置的adapter
     */
    @Override
    protected RecyclerView.Adapter getAdapter() {
        mShareFileList = new ArrayList<>();
        CommonFileListAdapter adapter = new CommonFileListAdapter(mShareFileList);
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    /**
     * adapter所设置的LayoutManager
     *
     * @return 需要设置的LayoutManager
     */
    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    /**
     * 返回MultiRecyclerViewLayout所绑定的ID
     *
     * @return MultileRecyclerViewLayout的ID
     */
    @Override
    protected int getMultiRecyclerViewLayoutId() {
        return R.id.file_mrvl_layout;
    }

    /**
     * 上拉加载更多
     *
     * @param currentPage 当前页
     * @param size        希望加载的个数
     */
    @Override
    protected void doLoreMore(final int currentPage, final int size) {
        getFilesAndInsertIntoLocal(currentPage, size, false);
    }

    /**
     * 下拉刷新
     *
     * @param currentPage 当前页
     * @param size        希望加载的个数
     */
    @Override
    protected void doRefresh(final int currentPage, final int size) {
        getFilesAndInsertIntoLocal(currentPage, size, true);
    }

    private void getFilesAndInsertIntoLocal(final int currentPage, final int size, final boolean isRefresh) {
        final String classId = getClassId();
        // With no class id the user sees a toast and no request is made.
        if (Check.isEmpty(classId)) {
            showToast("班级id不能为空");
        } else {
            doGetAndInsert(classId,currentPage, size, isRefresh);
        }
    }

    private void doGetAndInsert(final String classId,final int currentPage, final int size, final boolean isRefresh) {
        // The stages run in order: fetch on the HTTP pool, merge local status on sWorkExecutor,
        // show on sUIExecutor, then insert on sWorkExecutor. The same list passes through each
        // stage, so the rows written carry the merged status and time, and the list is shown
        // before the write runs.
        Task.call(new Callable<List<ShareFileBean>>() {
            @Override
            public List<ShareFileBean> call() throws Exception {
                return getRemoteFiles(classId, currentPage, size);
            }
        }, ExecutorManager.getInstance().getSimpleHttpThreadPool())
                .continueWith(new Continuation<List<ShareFileBean>, List<ShareFileBean>>() {
                    @Override
                    public List<ShareFileBean> then(Task<List<ShareFileBean>> task) throws Exception {
                        Log.d(TAG,"对比数据库中:"+task.getResult().toString());
                        // Downloaded rows are read for this class on the worker and merged into
                        // the fetched page.
                        return compareDownloadStatus(task.getResult(), getLocalDownloadedFiles(classId));
                    }
                }, sWorkExecutor)
                .continueWith(new Continuation<List<ShareFileBean>, List<ShareFileBean>>() {
                    @Override
                    public List<ShareFileBean> then(Task<List<ShareFileBean>> task) throws Exception {
                        Log.d(TAG,"数据对比完毕:"+task.getResult().toString());
                        onSetView(task.getResult(), isRefresh);
                        // Returning the list hands it on to the insert stage.
                        return task.getResult();
                    }
                }, sUIExecutor).continueWith(new Continuation<List<ShareFileBean>, Void>() {
            @Override
            public Void then(Task<List<ShareFileBean>> task) throws Exception {
                Log.d(TAG,"插入数据库:"+task.getResult().toString());
                List<ShareFileBean> result = task.getResult();
                insertIntoDb(result);
                return null;
            }
        }, sWorkExecutor);
    }

    private void onSetView(List<ShareFileBean> result, boolean isRefresh) {
        int size = result.size();
        if (isRefresh) {
            mShareFileList.clear();
        }

        mShareFileList.addAll(result);

        if (isRefresh) {
            doRefreshFinish(size);
        } else {
            doLoadMoreFinish(size);
        }
        if (mShareFileList.size() == 0) {
            showEmpty();
        } else {
            hideEmpty();
        }
    }

    private void hideEmpty() {
        // INVISIBLE keeps the empty view's space in the layout, whereas the history screen uses
        // GONE.
        mLlEmpty.setVisibility(View.INVISIBLE);
    }

    private void showEmpty() {
        mLlEmpty.setVisibility(View.VISIBLE);
    }

    //获取文档
    private List<ShareFileBean> getRemoteFiles(String classId,int currentPage, int size) {
        // This is a blocking network call; doGetAndInsert runs it on the HTTP thread pool.
        return ShareApi.getAllFiles(classId, currentPage, size);
    }

    //获取下载过的文档
    private List<ShareFileBean> getLocalDownloadedFiles(final String classId) {
        // Returns only rows with status 1 for this class.
        return ShareFileDao.queryDownloadedFiles(getContext(), classId);
    }

    /**
     * 和本地数据库中的数据比较，更新远程数据的下载状态和下载时间
     */
    private List<ShareFileBean> compareDownloadStatus(List<ShareFileBean> remoteFiles, List<ShareFileBean> localDownLoadedFiles) {
        // Matches by id and copies status and download time onto the remote bean in place. For
        // example, a remote id 7 with status 0 and a local id 7 with status 1 at time T becomes
        // status 1 at T. Remote files with no local match keep status 0 from ShareApi, and if
        // either list is empty remoteFiles comes back unchanged.
        if (!Check.isEmpty(remoteFiles)) {
            if (!Check.isEmpty(localDownLoadedFiles)) {
                for (ShareFileBean downloadedBean : localDownLoadedFiles) {
                    for (ShareFileBean remoteBean : remoteFiles) {
                        if (downloadedBean.getId().equals(remoteBean.getId())) {
                            remoteBean.setStatus(downloadedBean.getStatus());
                            remoteBean.setDownloadTime(downloadedBean.getDownloadTime());
                        }
                    }
                }
            }
        }
        return remoteFiles;
    }

    private void insertIntoDb(List<ShareFileBean> shareFileBeanList) {
        // An empty or null page skips the database write.
        if (!Check.isEmpty(shareFileBeanList)) {
            ShareFileDao.insert(getActivity(), shareFileBeanList);
        }
    }


    /**
     * Item点击事件
     *
     * @param view   点击事件触发的View
     * @param i      点击位置
     */
    @Override
    public void onItemClick(View view, int i) {
        final ShareFileBean bean = mShareFileList.get(i);

        // Only the last path segment is used as the saved name, e.g. "docs/plan.doc" becomes
        // "plan.doc". That name is also the key in mDownloading and the name the history screen
        // opens.
        final String fileName = toLocalFileName(bean.getName());
        // The server's file path is appended to the host URL to form the download address.
        final String downLoadUrl = AppConstant.HOST_SEC_URL + bean.getFilePath();


        IDialogResultListener<Integer> dialogResultListener = new IDialogResultListener<Integer>() {
            @Override
            public void onDataResult(Integer result) {

                // Only the positive button starts a download.
                if (result == DialogInterface.BUTTON_POSITIVE) {
                    // This fragment's hash code travels with the download and returns in
                    // DownloadCompletedEvent, so the handler can ignore downloads started
                    // elsewhere.
                    DownloadService.startService(getActivity(), fileName, downLoadUrl, AppConstant.FILE_SAVE_PATH, ParFileListFragment.this.hashCode());
                    // Entries are keyed by saved name, so two files with the same name share one
                    // entry and the later bean replaces the earlier one.
                    mDownloading.put(fileName, bean);
                }
            }
        };
        DialogFragmentHelper.showConfirmDailog(getChildFragmentManager(), "是否下载文件:\n" + bean.getName(), dialogResultListener);
    }

    public String getClassId() {
        return UserManager.getInstance(getActivity()).getClazzId();
    }

    private static String toLocalFileName(String name) {
        return name == null ? null : new File(name).getName();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveDownloadCompletedEvent(DownloadCompletedEvent event) {
        // Events tagged with another hash code belong to other downloads and are ignored.
        if (event.getFromHashCode() == this.hashCode()) {
            // The current time puts the file at the top of the download history.
            ShareFileBean bean = mDownloading.remove(event.getFileName());
            // Both DAO queries treat status 1 as downloaded, so the file now appears in history
            // and shows as downloaded on the next refresh.
            bean.setStatus(1);
            bean.setDownloadTime(System.currentTimeMillis());
            // The write happens on the main thread, since the subscription uses ThreadMode.MAIN.
            CommonDao.insert(getActivity(), bean);
            showToast("下载成功（文件可在右上角下载列表中打开）");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in init so that events stop reaching a destroyed
        // fragment.
        EventBus.getInstance().unregister(this);
    }
}
