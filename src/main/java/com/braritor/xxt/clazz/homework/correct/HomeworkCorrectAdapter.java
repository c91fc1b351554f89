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
    /**
     * Index i holds the fragment built for pager position i.
     */
    private List<HomeworkCorrectFragment> mFragments = new ArrayList<>();
    private List<HomeworkCorrectBean> mData;

    public HomeworkCorrectAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(List<HomeworkCorrectBean> data) {
        mData = data;
    }

    @Override
    public Fragment getItem(int position) {
        HomeworkCorrectFragment fragment;
        // Reuse the fragment already built for this position; otherwise build one from its bean
        // and append it.
        if (position < mFragments.size()) {
            fragment = mFragments.get(position);
        } else {
            fragment = HomeworkCorrectFragment.newInstance(mData.get(position));
            mFragments.add(fragment);
        }

        return fragment;
    }

    @Override
    public int getCount() {
        // Null data counts as an empty pager.
        return mData == null ? 0 : mData.size();
    }
}
