/*
 * Shows the school-life album screen, with a photo album tab and a video album tab, built on the
 * shared AlbumActivity base. The base gets the layout, the title bar setup, the fragment list and
 * the tab names from the overrides here. Tapping an album in normal mode opens the photo grid or
 * the video list for the album at that position. Resume and pause report the page to analytics,
 * and destroy updates the school-life last-use time.
 */
package com.braritor.xxt.album.schlife;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.braritor.xxt.R;
import com.braritor.xxt.album.common.AlbumConstant;
import com.braritor.xxt.album.common.base.AlbumActivity;
import com.braritor.xxt.album.common.base.BaseSelectedListFragment;
import com.braritor.xxt.album.common.photos.PhotoGridActivity;
import com.braritor.xxt.album.common.bean.AlbumInfoBean;
import com.braritor.xxt.common.dao.LastUpdateTimeManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SchoolLifeActivity extends AlbumActivity {

    private SchoolLifePhotoFragment mPhotoFragment;
    private SchoolLifeVideoFragment mVideoFragment;

    /**
     * These fields are filled by the generated ViewBinder and are null before bind and after
     * unbind.
     */
    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;
    @Bind(R.id.titlebar_btn_left)
    ImageButton mBtnBack;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SchoolLifeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_school_life_album;
    }

    @Override
    protected void initTitleBar() {
        // This title is the same string used as the analytics page name below.
        mTvTitle.setText("校园生活");
        mBtnBack.setVisibility(View.VISIBLE);
    }

    @NonNull
    @Override
    protected List<Fragment> initFragmentsList() {
        // Photo comes first and video second; the base pairs this order with the tab names array.
        List<Fragment> fragments = new ArrayList<>();

        mPhotoFragment = new SchoolLifePhotoFragment();
        mPhotoFragment.setmOnItemMultiClickListener(new BaseSelectedListFragment.OnItemMultiClickListener() {
            @Override
            public void onItemClickInNormalMode(View v, int pos) {
                // pos indexes the fragment's current album list, so the tap must refer to an item
                // already loaded in that list.
                PhotoGridActivity.startActivity(SchoolLifeActivity.this, mPhotoFragment.getAlbumList().get(pos), false);
            }

            // Taps in multi-select mode do nothing on this screen.
            @Override
            public void onItemClickInMultiMode(View v, int pos) {

            }
        });
        fragments.add(mPhotoFragment);

        mVideoFragment = new SchoolLifeVideoFragment();
        mVideoFragment.setmOnItemMultiClickListener(new BaseSelectedListFragment.OnItemMultiClickListener() {
            @Override
            public void onItemClickInNormalMode(View v, int pos) {
                SchoolLifeVideoListActivity.startActivity(SchoolLifeActivity.this, mVideoFragment.getAlbumList().get(pos));
            }

            @Override
            public void onItemClickInMultiMode(View v, int pos) {

            }
        });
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

    /**
     * 友盟统计
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The page name must match the one given to onPageEnd in onPause so that analytics can
        // pair the start with the end.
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
        //退出时更新SchoolLife时间
        LastUpdateTimeManager.getInstance(this).updateSchoolLifeLastUseTime();
    }
}
