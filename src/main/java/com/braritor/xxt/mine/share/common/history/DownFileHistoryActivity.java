/*
 * Shows the files downloaded on this device, newest first, and opens one in another app when
 * tapped. The list base class drives paging: refresh and load-more both go to getHistoryFile,
 * which picks a time cursor. The local database is then queried on a worker executor, and the rows
 * are handed to onSetView on the UI executor. onSetView and onItemClick both work on
 * mShareFileList, which getAdapter creates and hands to the adapter.
 */
package com.braritor.xxt.mine.share.common.history;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import butterknife.Bind;
import butterknife.OnClick;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.view.recycler.MSClickableAdapter;
import com.braritor.xxt.R;
import com.braritor.xxt.base.download.helper.FileMIMETypeHelper;
import com.braritor.xxt.bean.ShareFileBean;
import com.braritor.xxt.common.component.BaseListActivity;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.mine.share.common.adapter.HistoryFileAdapter;
import com.braritor.xxt.mine.share.common.source.ShareFileDao;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class DownFileHistoryActivity extends BaseListActivity implements MSClickableAdapter.OnItemClickListener {
    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;
    @Bind(R.id.titlebar_btn_left)
    ImageButton mIvBack;

    @Bind(R.id.history_ll_empty)
    LinearLayout mLlEmpty;

    /**
     * This is the same instance the adapter was built with. It is only assigned in getAdapter and
     * is otherwise cleared and appended in place.
     */
    private List<ShareFileBean> mShareFileList;

    public static void startActivity(Context context) {
        Intent i = new Intent(context, DownFileHistoryActivity.class);
        context.startActivity(i);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_file_history;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mTvTitle.setText("下载历史");
        mIvBack.setVisibility(View.VISIBLE);
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        mShareFileList = new ArrayList<>(10);
        HistoryFileAdapter adapter = new HistoryFileAdapter(mShareFileList);
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    protected int getMultiRecyclerViewLayoutId() {
        return R.id.history_mrvl_file;
    }

    @Override
    protected void doLoreMore(int currentPage, int size) {
        // currentPage and size are passed on, but paging follows the time cursor and the DAO's
        // fixed limit of 10 rows.
        getHistoryFile(currentPage, size, false);
    }

    @Override
    protected void doRefresh(int currentPage, int size) {
        getHistoryFile(currentPage, size, true);
    }

    private void getHistoryFile(int currentPage, int size, boolean isRefresh) {
        // A refresh starts from now, so any row downloaded before this moment qualifies and the
        // list begins again from the newest.
        long time = System.currentTimeMillis();
        // On load-more the cursor is the last shown item's time, the oldest one since results are
        // newest first. For example, if the last item was downloaded at 1000, the next query
        // returns rows with downloadTime < 1000. The bound is exclusive.
        if (!isRefresh && mShareFileList.size() != 0) {
            Long downloadTime = mShareFileList.get(mShareFileList.size() - 1).getDownloadTime();
            // If the last item has no download time, the cursor stays at the current time.
            if (downloadTime != null) {
                time = downloadTime;
            }
        }
        doGetHistoryFile(time, isRefresh);
    }


    private void doGetHistoryFile(final long time, final boolean isRefresh) {
        // The database read runs on sWorkExecutor and the continuation on sUIExecutor, so the list
        // and views are touched only on the UI side.
        Task.call(new Callable<List<ShareFileBean>>() {
            @Override
            public List<ShareFileBean> call() throws Exception {
                return ShareFileDao.queryHistoryFilesByTime(DownFileHistoryActivity.this, time);
            }
        }, sWorkExecutor).continueWith(new Continuation<List<ShareFileBean>, Void>() {
            @Override
            public Void then(Task<List<ShareFileBean>> task) throws Exception {

                onSetView(task.getResult(), isRefresh);
                return null;
            }
        }, sUIExecutor);
    }

    private void onSetView(List<ShareFileBean> result, boolean isRefresh) {
        Log.d(getClass().getSimpleName(), "result :" + result);
        if (isRefresh) {
            // Refresh replaces the contents; load-more appends the new page after the rows already
            // shown.
            mShareFileList.clear();
        }

        mShareFileList.addAll(result);

        // size counts only the rows in this page, not the list total.
        int size = result.size();
        if (isRefresh) {
            doRefreshFinish(size);
        } else {
            doLoadMoreFinish(size);
        }
        // The empty view follows the whole list, so an empty load-more page after earlier rows
        // keeps it hidden.
        if (mShareFileList.size() == 0) {
            showEmpty();
        } else {
            hideEmpty();
        }
    }

    private void hideEmpty() {
        mLlEmpty.setVisibility(View.GONE);
    }

    private void showEmpty() {
        mLlEmpty.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.titlebar_btn_left)
    public void onClickBack() {
        finish();
    }

    private static String toLocalFileName(String name) {
        // Keeps only the last path segment, e.g. "docs/plan.doc" becomes "plan.doc"; null stays
        // null.
        return name == null ? null : new File(name).getName();
    }


    @Override
    public void onItemClick(View v, int i) {
        ShareFileBean fileBean = mShareFileList.get(i);
        // This path is where ParFileListFragment saves downloads: FILE_SAVE_PATH plus the bare
        // file name from the same stripping.
        String path = AppConstant.FILE_SAVE_PATH + File.separator + toLocalFileName(fileBean.getName());
        Intent intent = new Intent();
        // The MIME type comes from the path so the system can pick an app that views that type.
        String type = FileMIMETypeHelper.getMIMEType(path);
        intent.setDataAndType(Uri.fromFile((new File(path))), type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        Log.d(getClass().getSimpleName(), "Type = " + type);
        Log.d(getClass().getSimpleName(), "File path = " + path);
        try {
            // If no viewer can be started, for example when no app handles the type, the exception
            // is caught and a toast is shown instead of a crash.
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            showToast("打开文件失败");
        }
    }
}
