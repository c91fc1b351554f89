/*
 * Connects TecClassRewardFragment to its layout through ButterKnife: bind looks up four required
 * views by id, casts them into the fragment's fields, and attaches debounced click listeners that
 * forward taps on the back button and the title bar to onBackClick and onTitleLayoutClick. unbind
 * clears the same four fields, so they hold views only between the two calls.
 */
package com.braritor.xxt.mine.reward.teacher;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.SlidingTabLayout;
import com.braritor.xxt.R;

public class TecClassRewardFragment$$ViewBinder<T extends TecClassRewardFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.reward_ctl_class, "field 'mTabLayout'");
        target.mTabLayout = finder.castView(view, R.id.reward_ctl_class, "field 'mTabLayout'");
        view = finder.findRequiredView(source, R.id.reward_vp_class, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.reward_vp_class, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
        // One lookup serves both the mIvBack field and the back click listener, and this
        // description is the text a missing-view error reports.
        view = finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mIvBack' and method 'onBackClick'");
        target.mIvBack = finder.castView(view, R.id.titlebar_btn_left, "field 'mIvBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
        // The title layout gets only a listener and no field, so unbind has nothing to clear for
        // it.
        view = finder.findRequiredView(source, R.id.titlebar_ll_title, "method 'onTitleLayoutClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTitleLayoutClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mTabLayout = null;
        target.mViewPager = null;
        target.mTvTitle = null;
        target.mIvBack = null;
    }
}
