/*
 * Base activity for a screen that pairs a fragment ViewPager with a CommonTabLayout strip. init
 * finds both views by ids the subclass supplies, asks for the fragment list and the title bar, and
 * then wires the pager and the tabs in that order. Swiping moves the tab highlight and calls the
 * onPageSelected hook, while tapping a tab moves the pager. Pager page i and tab i are paired only
 * by index, so subclasses supply names and fragments in the same order.
 */
package com.braritor.xxt.base.component;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.evsatro.mothership.component.activity.MSBaseActivity;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.braritor.xxt.common.view.CommonPagerAdapter;
import com.braritor.xxt.common.view.CommonTabBean;

import java.util.ArrayList;
import java.util.List;

public abstract class MSMultiTabActivity extends MSBaseActivity {

    //区域一:上面的viewpager
    protected ViewPager mViewPager;

    //区域二:切换tab条
    protected CommonTabLayout mCommonTabLayout;

    /**
     * Handed to CommonPagerAdapter, which keeps the pager's fragments.
     */
    private FragmentManager mFragmentManager;

    //fragment集合
    private List<Fragment> mFragmentsList;

    @Override
    protected void init(Bundle savedInstanceState) {
        // The layout must already be set when init runs, otherwise findViewById returns null and
        // later calls fail.
        mViewPager = (ViewPager) findViewById(getViewPagerId());
        mCommonTabLayout = (CommonTabLayout) findViewById(getTabLayoutId());
        mFragmentManager = getSupportFragmentManager();
        // Built before initViewPager, which passes this list to the adapter.
        mFragmentsList = initFragmentsList();
        initTitleBar();
        initViewPager();
        initCommonTabLayout();
    }

    private void initViewPager() {
        CommonPagerAdapter fragmentAdapter = new CommonPagerAdapter(mFragmentManager, mFragmentsList);
        mViewPager.setAdapter(fragmentAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step on swipes, then lets the subclass react.
                mCommonTabLayout.setCurrentTab(position);
                MSMultiTabActivity.this.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // ViewPager does not report selecting the page it already shows, so the hook is not called
        // for the first page at startup.
        mViewPager.setCurrentItem(0);
    }

    /**
     * Hook that does nothing by default; it runs after the tab strip has been updated for the new
     * page.
     */
    protected void onPageSelected(int position) {

    }

    private void initCommonTabLayout() {
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        String[] tabNames = getTabNamesArray();
        // One tab entry per name, in array order, which fixes each tab's index.
        for (int i = 0; i < tabNames.length; i++) {
            mTabEntities.add(new CommonTabBean(tabNames[i], 0, 0));
        }
        mCommonTabLayout.setTabData(mTabEntities);
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Moving the pager fires onPageSelected, which sets the same tab again, so the two
                // views cannot drift apart.
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    protected abstract int getTabLayoutId();

    protected abstract String[] getTabNamesArray();

    protected abstract int getViewPagerId();

    @NonNull
    protected abstract List<Fragment> initFragmentsList();

    /**
     * Called after both views are found but before the pager and tabs are wired.
     */
    protected abstract void initTitleBar();

}
