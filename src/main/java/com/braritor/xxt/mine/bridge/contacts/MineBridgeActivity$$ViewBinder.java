/*
 * Binds MineBridgeActivity's four annotated fields to required views found by id in source and
 * hooks the title-bar back button to onTitlBtnClick. Lookups are required, so a missing id makes
 * bind fail rather than leave a null field. unbind clears all four fields so the activity no
 * longer holds the views.
 */
package com.braritor.xxt.mine.bridge.contacts;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.SlidingTabLayout;
import com.braritor.xxt.R;

public class MineBridgeActivity$$ViewBinder<T extends MineBridgeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_tab_layout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.home_tab_layout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.home_bridge_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.home_bridge_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mBtnBack' and method 'onTitlBtnClick'");
    target.mBtnBack = finder.castView(view, R.id.titlebar_btn_left, "field 'mBtnBack'");
    // Further clicks are ignored until this one has been handled, so a burst of taps on the back
    // button calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitlBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
  }

  @Override public void unbind(T target) {
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mBtnBack = null;
    target.mTvTitle = null;
  }
}
