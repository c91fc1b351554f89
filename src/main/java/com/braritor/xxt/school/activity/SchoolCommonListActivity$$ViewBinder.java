/*
 * Binds the list screen's views. bind looks up each required view by id in the source, casts it
 * into the matching field of the target activity, and routes back-button clicks to onClickBack.
 * unbind nulls the same five fields. The description strings are what findRequiredView and
 * castView report when an id is absent or the view type does not match the field.
 */
package com.braritor.xxt.school.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

/**
 * 由ButterKnife生成的辅助类，不要修改
 */
public class SchoolCommonListActivity$$ViewBinder<T extends SchoolCommonListActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mBtnLeft' and method 'onClickBack'");
    target.mBtnLeft = finder.castView(view, R.id.titlebar_btn_left, "field 'mBtnLeft'");
    // DebouncingOnClickListener ignores clicks that follow too closely, so a quick double tap
    // calls onClickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.school_vs_nodata, "field 'mVsEmptyLayout'");
    target.mVsEmptyLayout = finder.castView(view, R.id.school_vs_nodata, "field 'mVsEmptyLayout'");
    view = finder.findRequiredView(source, R.id.titlebar_vs_tv_right, "field 'mVsRight'");
    target.mVsRight = finder.castView(view, R.id.titlebar_vs_tv_right, "field 'mVsRight'");
    view = finder.findRequiredView(source, R.id.school_rvl_parent, "field 'schoolRvlParent'");
    target.schoolRvlParent = finder.castView(view, R.id.school_rvl_parent, "field 'schoolRvlParent'");
  }

  /**
   * Only the field references are cleared; the click listener set in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.mBtnLeft = null;
    target.mTvTitle = null;
    target.mVsEmptyLayout = null;
    target.mVsRight = null;
    target.schoolRvlParent = null;
  }
}
