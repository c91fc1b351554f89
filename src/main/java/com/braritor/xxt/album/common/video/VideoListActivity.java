/*
 * Lists the videos of one album. On refresh the full list is fetched from the network into
 * mVideoList, which the adapter shares. Tapping a video opens CommonVideoWebActivity. A long press
 * lets the class head teacher confirm a deletion, which then triggers another refresh. If a
 * refresh fails while nothing is loaded, an empty-state stub replaces the list, and tapping it
 * retries.
 */
package com.braritor.xxt.album.common.video;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evsatro.mothership.assit.Toastor;
import com.evsatro.mothership.component.fragment.dialog.IDialogResultListener;
import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.R;
import com.braritor.xxt.album.classtime.ClassTimeApi;
import com.braritor.xxt.album.classtime.ClassTimeClassManager;
import com.braritor.xxt.album.common.adapter.VideoListAdapter;
import com.braritor.xxt.album.common.bean.VideoBean;
import com.braritor.xxt.album.schlife.SchoolLifeApi;
import com.braritor.xxt.base.component.BaseListActivity;
import com.braritor.xxt.base.fragment.dialogfragment.DialogFragmentHelper;
import com.braritor.xxt.base.view.ClickableAdapter;
import com.braritor.xxt.album.common.bean.AlbumInfoBean;
import com.braritor.xxt.common.net.Callback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.Call;

/**
 * 学生相册视频管理界面
 *
 *
 */
public class VideoListActivity extends BaseListActivity implements View.OnClickListener, ClickableAdapter.OnItemClickListener, ClickableAdapter.OnItemLongClickListener {
    /**
     * The AlbumInfoBean extra is stored under this key by startActivity and read back in init.
     */
    protected static final String ALBUM_INFO_KEY = "album_info_key";

    @Bind(R.id.album_vs_nodata)
    ViewStub mVsNoData;

    // 返回按钮
    @Bind(R.id.titlebar_btn_left)
    ImageButton mBtnBack;

    // 标题
    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;
    /**
     * Checked on long press to decide whether the current user may delete a video.
     */
    private ClassTimeClassManager mClassManager;


    public static void startActivity(Context context, AlbumInfoBean album) {
        Intent intent = new Intent(context, VideoListActivity.class);
        intent.putExtra(ALBUM_INFO_KEY, album);
        context.startActivity(intent);
    }




    /**
     * Read from the Intent in init; the title, the refresh request and deletions all use its name
     * or album id, so the extra is expected to be present.
     */
    private AlbumInfoBean mAlbumInfoBean;

    // 请求加载的视频列表数据
    private List<VideoBean> mVideoList = new ArrayList<>();

    private Toastor mToastor;



    @Override
    protected int getContentViewId() {
        return R.layout.activity_video_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Binding must come before initTitleBar, which uses mBtnBack and mTvTitle; onDestroy
        // unbinds.
        ButterKnife.bind(this);

        mAlbumInfoBean = getIntent().getParcelableExtra(ALBUM_INFO_KEY);
        mClassManager = ClassTimeClassManager.getInstance(this);
        mToastor = new Toastor(this);

        initTitleBar();
    }

    private void initTitleBar() {
        mBtnBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(mAlbumInfoBean.getName());
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The adapter receives the same list instance, so the clear and addAll in doRefresh change
        // what it displays without creating a new adapter.
        VideoListAdapter adapter = new VideoListAdapter(this, mVideoList);
        adapter.setOnItemClickListener(this);
        adapter.setOnLongClickListener(this);
        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    protected int getMultiRecyclerViewLayoutId() {
        return R.id.video_list_rvl;
    }

    @Override
    protected void doLoreMore(int currentPage, int size) {
    }

    @Override
    protected void doRefresh(int currentPage, int size) {
        // The whole album list is requested at once; currentPage and size are not used, and
        // doLoreMore does nothing.
        SchoolLifeApi.getVideosListByLibId(mAlbumInfoBean.getAlbumId(), new Callback<List<VideoBean>>() {
            @Override
            public void onSuccess(List<VideoBean> result) {
                // Clearing first makes each successful refresh replace the list rather than append
                // to it; doRefreshFinish receives the new count.
                mVideoList.clear();
                mVideoList.addAll(result);
                dismissNonDataView();
                doRefreshFinish(result.size());
            }

            @Override
            public void onError(Call call, Exception error) {
                mToastor.showToast("当前网络不可用，请检查您的网络设置");
                // The empty state appears only when nothing was loaded before, so a failed refresh
                // after an earlier success keeps the old list on screen.
                if(Check.isEmpty(mVideoList)) {
                    showNonDataView();
                }
                doRefreshFinish(mVideoList.size());
            }
        });
    }

    private void dismissNonDataView() {
        // The visibility guard makes repeated calls harmless: the views only switch when the list
        // is currently hidden.
        if(mMultiLayout.getVisibility() != View.VISIBLE) {
            mMultiLayout.setVisibility(View.VISIBLE);
            mVsNoData.setVisibility(View.GONE);
        }
    }

    private void showNonDataView() {
        // Setting a ViewStub visible inflates its layout, so the empty-state views are looked up
        // only after that call; both views get this activity as their click listener for retry.
        if(mMultiLayout.getVisibility() == View.VISIBLE) {
            mMultiLayout.setVisibility(View.GONE);
            mVsNoData.setVisibility(View.VISIBLE);
            // 重新加载的点击事件
            ImageView iv = (ImageView) findViewById(R.id.received_iv_empty);
            TextView tv = (TextView) findViewById(R.id.received_tv_empty);
            iv.setOnClickListener(this);
            tv.setOnClickListener(this);
            tv.setText("暂无视频发布，点击重新加载");
            iv.setImageResource(R.drawable.base_video_null);
        }
    }

    @Override
    @OnClick(R.id.titlebar_btn_left)
    public void onClick(View v) {
        // Handles three ids: the back button finishes the activity, and either empty-state view
        // triggers onRefresh.
        switch (v.getId()){
            case R.id.titlebar_btn_left :
                this.finish();
                break;
            case R.id.received_iv_empty :
            case R.id.received_tv_empty :
                onRefresh();
                break;
            default: break;

        }
    }

    private void deleteVideo(final String videoLibId, final String viedoId) {
        // The delete call runs on sHTTPExecutor, and its result is handled on sUIExecutor, where
        // the toasts and refresh happen.
        Task.call(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return ClassTimeApi.deleteVideo(videoLibId, viedoId);
            }
        }, sHTTPExecutor).continueWith(new Continuation<Boolean, Void>() {
            @Override
            public Void then(Task<Boolean> task) throws Exception {
                // Boolean.TRUE.equals treats a null result as failure; only an explicit true
                // refreshes the list and reports success.
                if (Boolean.TRUE.equals(task.getResult())) {
                    onRefresh();
                    mToastor.showToast("删除成功");
                } else {
                    // With no error, the server answered but did not confirm; an error means the
                    // request itself failed.
                    if (task.getError() == null) {
                        mToastor.showToast("删除失败");
                    } else {// 网络请求失败
                        mToastor.showToast("当前网络不可用，请检查您的网络设置");
                    }
                }
                return null;
            }
        }, sUIExecutor);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The video's raw URL becomes the video path and its hint URL becomes the cover path for
        // the player page.
        CommonVideoWebActivity.startActivity(this, mVideoList.get(position).getName(), mVideoList.get(position).getRawUrl(), mVideoList.get(position).getHintUrl());
    }

    @Override
    public boolean onItemLongClick(View view, final int position) {
        // Only a head teacher gets the confirm dialog, and true consumes the long press. A subject
        // teacher sees a toast, anyone else sees nothing, and both fall through to return false.
        if (mClassManager.isHeadTeacherForCurrentClass()) {
            DialogFragmentHelper.showConfirmDailog(getSupportFragmentManager(), "删除该视频？", new IDialogResultListener<Integer>() {
                @Override
                public void onDataResult(Integer result) {
                    if (result == DialogInterface.BUTTON_POSITIVE) {
                        // The position was captured at the long press, and the video id is looked
                        // up only when the positive button is pressed.
                        deleteVideo(mAlbumInfoBean.getAlbumId(), mVideoList.get(position).getVideoId());
                    }
                }
            });
            return true;
        } else if (mClassManager.isSubjectTeacherForCurrentClass()) {
            mToastor.showSingletonToast("只有班主任才可以删除视频");
        }
        return false;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound view fields after the base activity is destroyed.
        ButterKnife.unbind(this);
    }


}
