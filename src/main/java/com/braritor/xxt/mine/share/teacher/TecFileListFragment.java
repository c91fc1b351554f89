/*
 * Shows one class's shared files as a paged list and downloads a file once the user confirms it.
 * Refresh and load-more both run doGetAndInsert. That chain fetches a page on the HTTP pool and
 * merges download status from local records on a worker thread. It then puts the page into
 * mShareFileList on the UI thread and stores it in the database. A confirmed tap starts
 * DownloadService tagged with this fragment's hash code and remembers the bean in mDownloading.
 * The matching DownloadCompletedEvent marks the bean downloaded and saves it.
 */
package com.braritor.xxt.mine.share.teacher;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import bolts.Continuation;
import bolts.Task;

import butterknife.Bind;

import com.evsatro.mothership.android.Log;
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

public class TecFileListFragment extends BaseListFragment implements MSClickableAdapter.OnItemClickListener {
    private static final String TAG = TecFileListFragment.class.getSimpleName();
    /**
     * Bundle key under which newInstance stores the class id and init reads it back.
     */
    private static final String KEY_CLASS_ID = "class_id";
    /**
     * Rows shown by the adapter; getAdapter replaces it with a new list, onSetView fills it, and
     * onItemClick looks up the tapped row by position in it.
     */
    private List<ShareFileBean> mShareFileList;
    /** Downloads started here, by file name: each enters the download history when it arrives. */
    private final Map<String, ShareFileBean> mDownloading = new HashMap<>();
    /**
     * Made visible by onSetView when no rows remain after a load and invisible otherwise; assigned
     * by the generated view binder.
     */
    @Bind(R.id.file_ll_empty)
    LinearLayout mLlEmpty;
    /**
     * Class whose files are listed; read from the arguments in init, and a null or empty value
     * stops every load in getFilesAndInsertIntoLocal.
     */
    private String mClassId;

    public static TecFileListFragment newInstance(String classId) {
        final TecFileListFragment tecFileListFragment = new TecFileListFragment();
        final Bundle args = new Bundle();
        args.putString(KEY_CLASS_ID, classId);
        tecFileListFragment.setArguments(args);
        return tecFileListFragment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mClassId = getArguments().getString(KEY_CLASS_ID);
        // The isRegistered check keeps a second init from registering the same subscriber twice;
        // onDestroy removes the registration.
        if (!EventBus.getInstance().isRegistered(this)) {
            EventBus.getInstance().register(this);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_file;
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // A fresh list on each call, handed to the adapter; onSetView and onItemClick work on
        // whichever list was assigned last.
        mShareFileList = new ArrayList<>();
        CommonFileListAdapter teacherFileListAdapter = new CommonFileListAdapter(mShareFileList);
        teacherFileListAdapter.setOnItemClickListener(this);
        return teacherFileListAdapter;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected int getMultiRecyclerViewLayoutId() {
        return R.id.file_mrvl_layout;
    }

    @Override
    protected void doLoreMore(int currentPage, int size) {
        getFilesAndInsertIntoLocal(currentPage, size, false);
    }

    @Override
    protected void doRefresh(int currentPage, int size) {
        getFilesAndInsertIntoLocal(currentPage, size, true);
    }

    private void getFilesAndInsertIntoLocal(final int currentPage, final int size, final boolean isRefresh) {
        // With no class id, a toast is shown and the load ends without calling doRefreshFinish or
        // doLoadMoreFinish.
        if (Check.isEmpty(mClassId)) {
            showToast("班级id不能为空");
            return;
        }
        doGetAndInsert(mClassId, currentPage, size, isRefresh);
    }

    private void doGetAndInsert(final String classId, final int currentPage, final int size, final boolean isRefresh) {
        // Four steps run in order on different executors: the network call on the HTTP pool, the
        // status merge on sWorkExecutor, the view update on sUIExecutor (the only step that
        // touches views), and the database insert on sWorkExecutor; each step takes the previous
        // step's list from task.getResult().
        Task.call(new Callable<List<ShareFileBean>>() {
            @Override
            public List<ShareFileBean> call() throws Exception {
                return getRemoteFiles(classId, currentPage, size);
            }
        }, ExecutorManager.getInstance().getSimpleHttpThreadPool())
                .continueWith(new Continuation<List<ShareFileBean>, List<ShareFileBean>>() {
                    @Override
                    public List<ShareFileBean> then(Task<List<ShareFileBean>> task) throws Exception {
                        Log.d(TAG, "对比数据库中:" + task.getResult().toString());
                        return compareDownloadStatus(task.getResult(), getLocalDownloadedFiles(classId));
                    }
                }, sWorkExecutor)
                .continueWith(new Continuation<List<ShareFileBean>, List<ShareFileBean>>() {
                    @Override
                    public List<ShareFileBean> then(Task<List<ShareFileBean>> task) throws Exception {
                        Log.d(TAG, "数据对比完毕:" + task.getResult().toString());
                        onSetView(task.getResult(), isRefresh);
                        return task.getResult();
                    }
                }, sUIExecutor).continueWith(new Continuation<List<ShareFileBean>, Void>() {
            @Override
            public Void then(Task<List<ShareFileBean>> task) throws Exception {
                Log.d(TAG, "插入数据库:" + task.getResult().toString());
                List<ShareFileBean> list = task.getResult();
                // The stored page already carries the status and download time merged from earlier
                // local records, so writing it keeps those values.
                insertIntoDb(list);
                return null;
            }
        }, sWorkExecutor);
    }

    private void onSetView(List<ShareFileBean> list, boolean isRefresh) {
        // The page's own size, not the total, goes to doRefreshFinish or doLoadMoreFinish; e.g. a
        // load-more that returns 3 rows onto 20 existing rows reports 3.
        final int listSize = list.size();
        if (isRefresh) {
            mShareFileList.clear();
        }
        mShareFileList.addAll(list);
        if (isRefresh) {
            doRefreshFinish(listSize);
        } else {
            doLoadMoreFinish(listSize);
        }
        // Emptiness is judged on the whole list, so an empty load-more after earlier pages keeps
        // the rows and hides the empty view.
        if (mShareFileList.size() == 0) {
            showEmpty();
        } else {
            hideEmpty();
        }
    }

    private void hideEmpty() {
        // INVISIBLE hides the empty view but keeps its layout space.
        mLlEmpty.setVisibility(View.INVISIBLE);
    }

    private void showEmpty() {
        mLlEmpty.setVisibility(View.VISIBLE);
    }

    private List<ShareFileBean> getRemoteFiles(String classId, int currentPage, int size) {
        return ShareApi.getAllFiles(classId, currentPage, size);
    }

    private List<ShareFileBean> getLocalDownloadedFiles(String classId) {
        return ShareFileDao.queryDownloadedFiles(getContext(), classId);
    }

    /**
     * 传入网上文件列表和数据库中的文件列表进行对比,标记出已经下载过的文件
     */
    private List<ShareFileBean> compareDownloadStatus(List<ShareFileBean> remote, List<ShareFileBean> local) {
        // A null or empty list on either side returns remote as it came.
        if (Check.isEmpty(remote) || Check.isEmpty(local)) {
            return remote;
        }
        // Compares every local row with every remote row by id; e.g. remote ids [a, b] and local
        // [b with status 1] leave a as received and give b status 1 and b's download time. If
        // local holds the same id twice, the later entry wins.
        for (ShareFileBean shareFileLocalBean : local) {
            for (ShareFileBean shareFileBean : remote) {
                if (shareFileLocalBean.getId().equals(shareFileBean.getId())) {
                    shareFileBean.setStatus(shareFileLocalBean.getStatus());
                    shareFileBean.setDownloadTime(shareFileLocalBean.getDownloadTime());
                }
            }
        }
        // Returns the same remote list, changed in place.
        return remote;
    }

    private void insertIntoDb(final List<ShareFileBean> list) {
        if (Check.isEmpty(list)) {
            return;
        }
        ShareFileDao.insert(getActivity(), list);
    }

    @Override
    public void onItemClick(View view, int position) {
        final ShareFileBean bean = mShareFileList.get(position);
        // Keeps only the last path element of the name, e.g. "docs/plan.pdf" becomes "plan.pdf";
        // this is both the saved file name and the key in mDownloading.
        final String fileName = bean.getName() == null ? null : new File(bean.getName()).getName();
        // Appends the bean's path straight to AppConstant.HOST_SEC_URL with no separator added.
        final String downloadUrl = AppConstant.HOST_SEC_URL + bean.getFilePath();
        DialogFragmentHelper.showConfirmDailog(getChildFragmentManager(), "是否下载文件:\n" + bean.getName(), new IDialogResultListener<Integer>() {
            @Override
            public void onDataResult(Integer result) {
                if (result == DialogInterface.BUTTON_POSITIVE) {
                    // Passes this fragment's hashCode so the completion event can be matched to
                    // this instance.
                    DownloadService.startService(getActivity(), fileName, downloadUrl, AppConstant.FILE_SAVE_PATH, TecFileListFragment.this.hashCode());
                    // Two downloads with the same file name share one key, so the later bean
                    // replaces the earlier one.
                    mDownloading.put(fileName, bean);
                }

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveDownloadCompletedEvent(DownloadCompletedEvent event) {
        Log.d(TAG, "收到事件:" + event.getFromHashCode());
        Log.d(TAG, "收到事件:" + (event.getFromHashCode() == TecFileListFragment.this.hashCode()));
        // Events for downloads started by other instances carry a different hash code and are
        // ignored.
        if (event.getFromHashCode() == TecFileListFragment.this.hashCode()) {
            // Looks the bean up by the event's file name, the same shortened name that onItemClick
            // stored.
            ShareFileBean bean = mDownloading.remove(event.getFileName());
            // Marks the bean with status 1 and the current time, then writes it through CommonDao.
            bean.setStatus(1);
            bean.setDownloadTime(System.currentTimeMillis());
            CommonDao.insert(getActivity(), bean);
            showToast("下载成功（文件可在右上角下载列表中打开）");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in init, so the bus stops delivering events to a destroyed
        // fragment.
        EventBus.getInstance().unregister(this);
    }
}
