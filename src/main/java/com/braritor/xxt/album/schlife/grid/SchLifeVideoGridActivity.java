/*
 * Lists the videos of one album in a vertical, load-more list, but only after
 * read-external-storage permission is granted. init stores the album from the intent and then
 * requests permission. onGrantedAll builds the title bar and list fragment, while onDenied closes
 * the activity. Tapping a row opens CommonVideoWebActivity with that video's name, raw URL and
 * hint URL. The views are built only in the granted callback, so the adapter and fragment stay
 * null until permission arrives.
 */
package com.braritor.xxt.album.schlife.grid;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evsatro.mothership.permission.MSPermissionCallback;
import com.evsatro.mothership.permission.MSPermissions;
import com.evsatro.mothership.view.recycler.MSClickableAdapter;
import com.seldaro.imagepicker.list.ListFragment;
import com.braritor.xxt.R;
import com.braritor.xxt.album.common.bean.AlbumInfoBean;
import com.braritor.xxt.album.common.bean.VideoBean;
import com.braritor.xxt.album.common.grid.VideoGridAdapter;
import com.braritor.xxt.album.common.grid.VideoGridModel;
import com.braritor.xxt.common.component.BaseActivity;
import com.braritor.xxt.common.image.CommonImagePicker;
import com.braritor.xxt.common.web.CommonVideoWebActivity;

public class SchLifeVideoGridActivity extends BaseActivity
        implements MSClickableAdapter.OnItemClickListener, MSPermissionCallback {

    /**
     * Permissions requested in init; all of them must be granted before the list is built.
     */
    public static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    @Bind(R.id.titlebar_btn_left)
    ImageButton mBtnBack;
    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;
    /**
     * Extra key shared by startActivity and init.
     */
    protected static final String ALBUM_INFO_KEY = "album_info_key";
    private VideoGridAdapter mVideoGridAdapter;
    private ListFragment<VideoBean> mListFragment;
    private AlbumInfoBean mAlbumInfoBean;

    public static void startActivity(Context context, AlbumInfoBean album) {
        Intent starter = new Intent(context, SchLifeVideoGridActivity.class);
        starter.putExtra(ALBUM_INFO_KEY, album);
        context.startActivity(starter);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_school_life_video_grid;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mAlbumInfoBean = getIntent().getParcelableExtra(ALBUM_INFO_KEY);
        // The activity passes itself as the callback, so the outcome arrives in onGrantedAll or
        // onDenied rather than continuing here.
        MSPermissions.request(this, PERMISSIONS, this);
    }

    private void initView() {
        initTitleBar();
        initFragment();
    }

    private void initFragment() {
        mVideoGridAdapter = new VideoGridAdapter();
        // A LinearLayoutManager with default settings gives a vertical single-column list.
        // VideoGridModel is built from the album alone.
        mListFragment = CommonImagePicker.pickForBrowse(new LinearLayoutManager(this), mVideoGridAdapter, new VideoGridModel(mAlbumInfoBean));
        // Load-more is switched on so that scrolling to the end requests the next page, counted
        // from page 1.
        mListFragment.setLoadMoreEnable(true);
        mListFragment.setStartPageNum(1);
        mVideoGridAdapter.setOnItemClickListener(this);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.video_grid_fl_container, mListFragment)
                .commitAllowingStateLoss();
    }

    private void initTitleBar() {
        mBtnBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(mAlbumInfoBean.getName());
    }

    @OnClick(R.id.titlebar_btn_left)
    public void onClickBack() {
        finish();
    }

    @Override
    public void onItemClick(View v, int position) {
        // The position indexes the fragment's loaded list, so it matches the rows shown at tap
        // time.
        VideoBean videoBean = mListFragment.getAllDatas().get(position);
        CommonVideoWebActivity.startActivity(this,
                videoBean.getName(), videoBean.getRawUrl(), videoBean.getHintUrl());
    }

    @Override
    public void onGrantedAll(String[] permissions) {
        // The view is built only here, once every requested permission is granted.
        initView();
    }

    @Override
    public void onDenied(String[] permissions, boolean[] grantedResult) {
        // Any denial closes the screen; the per-permission grantedResult array is not examined.
        finish();
    }
}
