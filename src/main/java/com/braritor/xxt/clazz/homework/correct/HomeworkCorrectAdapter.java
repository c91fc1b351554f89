/*
 * Pager adapter that builds one correction fragment per submission bean and caches them in a list
 * indexed by position. It pads the list with nulls when a later page is requested first. setData
 * swaps the bean list and drops every cached fragment.
 */
package com.braritor.xxt.clazz.homework.correct;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.braritor.xxt.clazz.homework.correct.bean.HomeworkCorrectBean;
import com.braritor.xxt.clazz.homework.correct.page.HomeworkCorrectFragment;

import java.util.ArrayList;
import java.util.List;

/**
 *     使用List缓存已创建的Fragment,按位置复用
 */
public class HomeworkCorrectAdapter extends FragmentStatePagerAdapter {
    private List<HomeworkCorrectFragment> mFragments = new ArrayList<>();
    private List<HomeworkCorrectBean> mData;

    public HomeworkCorrectAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(List<HomeworkCorrectBean> data) {
        mData = data;
        mFragments.clear();
    }

    @Override
    public Fragment getItem(int position) {
        HomeworkCorrectFragment fragment;
        // Reuse the fragment already built for this position; otherwise build one from its bean
        // and store it at that position.
        if (position < mFragments.size() && mFragments.get(position) != null) {
            fragment = mFragments.get(position);
        } else {
            fragment = HomeworkCorrectFragment.newInstance(mData.get(position));
            // Example: with 1 fragment cached and position 3 requested, this loop appends nulls at
            // indices 1 to 3, and set then fills index 3.
            while (mFragments.size() <= position) {
                mFragments.add(null);
            }
            mFragments.set(position, fragment);
        }

        return fragment;
    }

    @Override
    public int getCount() {
        // A null list reports 0 pages, so getItem is not asked for any position.
        return mData == null ? 0 : mData.size();
    }
}
