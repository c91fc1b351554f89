/*
 * Pages over a fixed list of views built beforehand. Each page adds its view to the pager when
 * shown and removes it again when destroyed, so no view is created here.
 */
package com.braritor.emotionlibrary.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * One page per ready-made view: the grids of faces.
 */
public class FaceVPAdapter extends PagerAdapter {
    private List<View> mViews;

    public FaceVPAdapter(List<View> views) {
        mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the view itself, as instantiateItem returns it.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
