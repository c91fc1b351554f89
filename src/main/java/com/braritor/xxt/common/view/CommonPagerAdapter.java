/*
 * Serves pages straight from the given list. getItem returns the fragment at that index and
 * getCount the list size, and the constructor keeps the caller's list itself, so page order is
 * list order.
 */
package com.braritor.xxt.common.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 以一组 Fragment 作为页面的 ViewPager Adapter,页面顺序即列表顺序
 */
public class CommonPagerAdapter extends FragmentPagerAdapter {

    private List<? extends Fragment> mFragments;

    public CommonPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
