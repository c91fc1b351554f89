/*
 * Hosts the school-life screen as two tabs on MultiTabActivity: one grid of photo albums and one
 * of video albums. Each grid is a browse-only list fragment backed by PhotoModel or VideoModel.
 * The base class gets the layout, pager, tab and title setup through the overrides here. Fragments
 * are added photos first, then videos. Tapping a cell opens the photo or video grid activity for
 * that album. Opening the screen clears the school-life read flag; leaving it records page
 * analytics and the last-use time.
 */
package com.braritor.xxt.album.schlife.album;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.seldaro.imagepicker.list.ListFragment;
import com.braritor.xxt.R;
import com.braritor.xxt.album.common.AlbumConstant;
import com.braritor.xxt.album.common.bean.AlbumInfoBean;
import com.braritor.xxt.album.common.grid.AlbumGridAdapter;
import com.braritor.xxt.album.schlife.grid.SchLifePhotoGridActivity;
import com.braritor.xxt.album.schlife.grid.SchLifeVideoGridActivity;
import com.braritor.xxt.common.component.MultiTabActivity;
import com.braritor.xxt.common.dao.LastUpdateTimeManager;
import com.braritor.xxt.common.dao.ReadPointManager;
import com.braritor.xxt.common.image.CommonImagePicker;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：校园生活模块主页面
 */

public class SchoolLifeActivity extends MultiTabActivity {


    /**
     * Filled in by the generated SchoolLifeActivity$$ViewBinder, which assigns these fields
     * directly, so they cannot be private.
     */
    @Bind(R.id.titlebar_btn_left)
    ImageButton mBtnBack;
    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;
    /**
     * The fragments are kept as fields so the click lambdas can read their loaded data at the
     * moment of the click.
     */
    private ListFragment<AlbumInfoBean> mPhotoFragment;
    private ListFragment<AlbumInfoBean> mVideoFragment;
    private AlbumGridAdapter mPhotoAdapter;
    private AlbumGridAdapter mVideoAdapter;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SchoolLifeActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_school_life;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Runs after the base init and clears the school-life read flag as soon as the screen
        // opens.
        ReadPointManager.getInstance(this).setSchLife(false);
    }

    @Override
    protected int getViewPagerId() {
        return R.id.school_life_vp_container;
    }

    @Override
    protected int getTabLayoutId() {
        return R.id.common_tab_layout;
    }


    @Override
    protected void initTitleBar() {
        mTvTitle.setText("校园生活");
        mBtnBack.setVisibility(View.VISIBLE);
    }

    @NonNull
    @Override
    protected List<Fragment> initFragmentsList() {
        List<Fragment> fragments = new ArrayList<>();
        mPhotoAdapter = new AlbumGridAdapter(false);
        mVideoAdapter = new AlbumGridAdapter(false);

        // Both tabs show a two-column grid, and each gets its own adapter and model instance.
        mPhotoFragment = CommonImagePicker.pickForBrowse(new GridLayoutManager(this, 2), mPhotoAdapter,
                new PhotoModel(this));
        // position indexes into the fragment's full loaded list, which is looked up at click time,
        // so albums added by later pages can also be opened.
        mPhotoAdapter.setOnItemClickListener((view, position) -> SchLifePhotoGridActivity.startActivity(this,
                mPhotoFragment.getAllDatas().get(position)));

        fragments.add(mPhotoFragment);

        mVideoFragment = CommonImagePicker.pickForBrowse(new GridLayoutManager(this, 2), mVideoAdapter,
                new VideoModel(this));
        mVideoAdapter.setOnItemClickListener((view, position) -> SchLifeVideoGridActivity.startActivity(this,
                mVideoFragment.getAllDatas().get(position)));
        fragments.add(mVideoFragment);

        return fragments;
    }

    @Override
    protected String[] getTabNamesArray() {
        return AlbumConstant.SCHOOL_LIFE_TAB_TEXT;
    }

    @OnClick(R.id.titlebar_btn_left)
    public void back() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart and onPageEnd use the same page name, so Umeng can pair them and time each
        // visit.
        MobclickAgent.onPageStart("校园生活");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("校园生活");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The last-use time is written only when the activity is destroyed, not each time it is
        // paused.
        LastUpdateTimeManager.getInstance(this).updateSchoolLifeLastUseTime();
    }
}
