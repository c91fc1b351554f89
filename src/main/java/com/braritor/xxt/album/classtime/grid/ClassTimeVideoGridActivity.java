/*
 * Lists the videos of one class album in a paged vertical list and opens a tapped video in
 * CommonVideoWebActivity. A long press lets the teacher whose leading class is this class delete a
 * video. Videos load from VideoGridModel through a browse-only ListFragment. Deletion goes
 * straight to ClassTimeGridApi rather than through a presenter, and a success reloads the list.
 */
package com.braritor.xxt.album.classtime.grid;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evsatro.mothership.network.rx.SchedulerTransformer;
import com.evsatro.mothership.view.recycler.MSClickableAdapter;
import com.seldaro.imagepicker.list.ListFragment;
import com.braritor.xxt.R;
import com.braritor.xxt.album.common.bean.AlbumInfoBean;
import com.braritor.xxt.album.common.bean.VideoBean;
import com.braritor.xxt.album.common.grid.VideoGridAdapter;
import com.braritor.xxt.album.common.grid.VideoGridModel;
import com.braritor.xxt.base.fragment.DialogFragmentHelper;
import com.braritor.xxt.common.component.BaseRxActivity;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.image.CommonImagePicker;
import com.braritor.xxt.common.web.CommonVideoWebActivity;

/**
 * 班级视频列表
 */
public class ClassTimeVideoGridActivity extends BaseRxActivity implements MSClickableAdapter.OnItemClickListener, MSClickableAdapter.OnItemLongClickListener {

    private static final String ALBUM_INFO_KEY = "album_info_key";
    /**
     * This key differs from the photo grid's class id key, so each activity has to be started
     * through its own startActivity.
     */
    private static final String KEY_CLASS_ID = "class_id";
    @Bind(R.id.titlebar_btn_left)
    ImageButton mBtnBack;
    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;
    private AlbumInfoBean mAlbumInfoBean;
    private ListFragment<VideoBean> mListFragment;
    private VideoGridAdapter mVideoGridAdapter;

    private UserManager mUserManager;

    private String mClassId;

    public static void startActivity(Context context, AlbumInfoBean albumInfoBean, String classId) {
        Intent startIntent = new Intent(context, ClassTimeVideoGridActivity.class);
        startIntent.putExtra(ALBUM_INFO_KEY, albumInfoBean);
        startIntent.putExtra(KEY_CLASS_ID, classId);
        context.startActivity(startIntent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_school_life_video_grid;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mAlbumInfoBean = getIntent().getParcelableExtra(ALBUM_INFO_KEY);
        mClassId = getIntent().getStringExtra(KEY_CLASS_ID);
        mUserManager = UserManager.getInstance(this);
        initView();
    }

    private void initView() {
        initTitleBar();
        initFragment();
    }

    private void initFragment() {
        mVideoGridAdapter = new VideoGridAdapter();
        mListFragment = CommonImagePicker.pickForBrowse(
                new LinearLayoutManager(this),
                mVideoGridAdapter,
                new VideoGridModel(mAlbumInfoBean));
        // Load-more is enabled and page numbering starts at 1.
        mListFragment.setLoadMoreEnable(true);
        mListFragment.setStartPageNum(1);
        mVideoGridAdapter.setOnItemClickListener(this);
        // Only teachers get a long-click listener; other users can only tap to play.
        if (mUserManager.isTeacher()) {
            mVideoGridAdapter.setOnLongClickListener(this);
        }
        // commitAllowingStateLoss does not throw if the activity's state has already been saved,
        // but the transaction can then be lost when the state is restored.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.video_grid_fl_container, mListFragment)
                .commitAllowingStateLoss();
    }

    private void initTitleBar() {
        mBtnBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(mAlbumInfoBean.getName());
    }

    @OnClick(R.id.titlebar_btn_left)
    public void onClickBack() {
        this.finish();
    }

    @Override
    public void onItemClick(View view, int position) {
        VideoBean videoBean = mListFragment.getAllDatas().get(position);
        // The video page receives the video's name, raw URL and hint URL.
        CommonVideoWebActivity.startActivity(this, videoBean.getName(), videoBean.getRawUrl(), videoBean.getHintUrl());
    }

    @Override
    public boolean onItemLongClick(View view, int position) {
        // Only the teacher whose leading class equals this class id may delete; any other teacher
        // gets a toast instead.
        if (!mClassId.equals(mUserManager.getLeadingClassForTec())) {
            showSingletonToast("只有班主任才可以删除视频");
        } else {
            // The video is captured before the dialog opens, so the confirm callback deletes the
            // pressed item.
            VideoBean videoBean = mListFragment.getAllDatas().get(position);
            DialogFragmentHelper.showConfirmDailog(getSupportFragmentManager(),
                    "删除该视频？", result -> {
                        if (result == DialogInterface.BUTTON_POSITIVE) {
                            // The album id is sent as the video library id, the tMId form field.
                            deleteVideo(mAlbumInfoBean.getAlbumId(), videoBean.getVideoId());
                        }
                    });
        }
        return true;
    }

    private void deleteVideo(String videoLibId, String viedoId) {
        // bindToLifecycle ends the subscription with the activity's lifecycle, so the callbacks do
        // not run on a destroyed screen. A thrown error takes the same failure path as a reply
        // whose success flag is false.
        ClassTimeGridApi.deleteVideo(videoLibId, viedoId)
                .compose(SchedulerTransformer.autoTransform())
                .compose(bindToLifecycle())
                .subscribe(booleanBean -> onDeleteFinish(booleanBean.isSuccess()),
                        throwable -> onDeleteFinish(false));
    }

    private void onDeleteFinish(boolean isSuccess) {
        // Success reloads the list so the deleted video disappears; both kinds of failure show the
        // same network message.
        if (isSuccess) {
            mListFragment.onRefresh();
            showToast("删除成功");
        } else {
            showToast("当前网络不可用，请检查您的网络设置并重试");
        }
    }
}
