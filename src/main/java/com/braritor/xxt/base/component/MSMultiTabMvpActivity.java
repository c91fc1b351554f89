/*
 * Presenter-based version of the multi-tab base activity, pairing a fragment ViewPager with a
 * CommonTabLayout strip. init finds both views by ids the subclass supplies, builds the fragment
 * list and the title bar, and then wires the pager and the tabs in that order. Swiping updates the
 * tab highlight and calls onPageSelected, while tapping a tab moves the pager, so both show the
 * same index. The presenter reaches init but is not used here.
 */
package com.braritor.xxt.base.component;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.evsatro.mothership.component.mvp.MSBaseContract;
import com.evsatro.mothership.component.mvp.MSBaseMvpActivity;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.braritor.xxt.common.view.CommonPagerAdapter;
import com.braritor.xxt.common.view.CommonTabBean;

import java.util.ArrayList;
import java.util.List;

public abstract class MSMultiTabMvpActivity<P extends MSBaseContract.BasePresenter>
        extends MSBaseMvpActivity<P> {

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

    /**
     * Subclasses that override init must call super, or the pager and tabs are never found or
     * wired.
     */
    @CallSuper
    @Override
    protected void init(P presenter, Bundle savedInstanceState) {
        // The layout must already be set when init runs, otherwise findViewById returns null.
        mViewPager = (ViewPager) findViewById(getViewPagerId());
        mCommonTabLayout = (CommonTabLayout) findViewById(getTabLayoutId());
        mFragmentManager = getSupportFragmentManager();
        // Must come before initViewPager, which hands this list to the adapter.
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
                // Updates the strip first, so the subclass hook sees the tab already matching the
                // page.
                mCommonTabLayout.setCurrentTab(position);
                MSMultiTabMvpActivity.this.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Selecting page 0 while it is already current does not fire onPageSelected, so the hook
        // does not run for the first page.
        mViewPager.setCurrentItem(0);
    }

    /**
     * Hook that does nothing by default, for subclasses that react to page changes.
     */
    protected void onPageSelected(int position) {

    }

    private void initCommonTabLayout() {
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        String[] tabNames = getTabNamesArray();
        // One tab entry per name, in array order, so tab i lines up with fragment i.
        for (int i = 0; i < tabNames.length; i++) {
            mTabEntities.add(new CommonTabBean(tabNames[i], 0, 0));
        }
        mCommonTabLayout.setTabData(mTabEntities);
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The pager's own listener then sets the same tab again, which keeps the two in
                // step.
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
     * Runs after the views are found and before the pager and tabs are wired.
     */
    protected abstract void initTitleBar();

}
