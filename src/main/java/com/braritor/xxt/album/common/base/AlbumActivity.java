/*
 * Base screen for tabbed album pages: a ViewPager of fragments supplied by the subclass, kept in
 * step with a CommonTabLayout whose titles come from getTabNamesArray. init looks up both views,
 * then calls initTitleBar, initFragmentsList, the pager setup and the tab setup in that order. The
 * pager adapter is built from the fragment list, so initFragmentsList must run before
 * initViewPager. Selecting a page moves the tab indicator and calls the onPageSelected hook, and
 * selecting a tab moves the pager, so the tab at index i and the fragment at index i go together.
 */
package com.braritor.xxt.album.common.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.braritor.xxt.R;
import com.braritor.xxt.base.component.BaseActivity;
import com.braritor.xxt.common.view.CommonPagerAdapter;
import com.braritor.xxt.common.view.CommonTabBean;

import java.util.ArrayList;
import java.util.List;

/**
 * TabLayout + Fragent 相册页面基类
 */
public abstract class AlbumActivity extends BaseActivity {


    /**
     * Pager holding one page per fragment from initFragmentsList; the tab layout drives it through
     * setCurrentItem.
     */
    protected ViewPager mViewPager;
    // 顶部不同Tab的按钮
    protected CommonTabLayout mCommonTabLayout;
    // 用于ViewPager切换不同页面的Fragment
    private List<Fragment> mFragmentsList;

    /**
     * Support fragment manager handed to the pager adapter, which hosts the fragments.
     */
    private FragmentManager mFragmentManager;


    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mViewPager = (ViewPager) findViewById(R.id.album_common_vp_pager);
        mCommonTabLayout = (CommonTabLayout) findViewById(R.id.album_common_tab_layout);
        mFragmentManager = getSupportFragmentManager();
        initTitleBar();
        // Stored in a field because initViewPager reads it instead of taking a parameter.
        mFragmentsList = initFragmentsList();
        initViewPager();
        initCommonTabLayout();
    }

    private void initViewPager() {
        CommonPagerAdapter adapter = new CommonPagerAdapter(mFragmentManager, mFragmentsList);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mCommonTabLayout.setCurrentTab(position);
                // The outer class must be named here, since a bare call would invoke this
                // listener's own onPageSelected and recurse forever.
                AlbumActivity.this.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager.setCurrentItem(0);
    }

    /**
     * 页面选中，由子类进行处理
     *
     * @param position
     */
    protected void onPageSelected(int position) {

    }

    private void initCommonTabLayout() {
        ArrayList<CustomTabEntity> tabEntityList = new ArrayList<>();
        String[] mTitles = getTabNamesArray();
        for (int i = 0; i < mTitles.length; i++) {
            // One tab per title, in the same order as the fragments, so tab positions equal page
            // positions.
            tabEntityList.add(new CommonTabBean(mTitles[i], 0, 0));
        }
        mCommonTabLayout.setTabData(tabEntityList);
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Moving the pager fires onPageSelected, which also notifies subclasses through
                // the hook.
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    /**
     * 由调用者进行初始化TitleBar
     */
    protected abstract void initTitleBar();

    /**
     * @return String[] 保存Activity中各个Tab显示的名字
     */
    protected abstract String[] getTabNamesArray();

    /**
     * @return List<Fragment> 保存Activity中各个Tab将要显示的Fragment
     */
    @NonNull
    protected abstract List<Fragment> initFragmentsList();
}
