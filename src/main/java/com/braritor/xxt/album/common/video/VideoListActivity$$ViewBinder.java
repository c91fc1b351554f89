/*
 * Binds three views of VideoListActivity by id into its fields, failing if a required view is
 * absent, and routes back-button clicks to the activity's onClick. unbind nulls the same three
 * fields so the activity no longer holds the views.
 */
package com.braritor.xxt.album.common.video;

import android.view.View;

import com.braritor.xxt.R;

public class VideoListActivity$$ViewBinder<T extends VideoListActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.album_vs_nodata, "field 'mVsNoData'");
    target.mVsNoData = finder.castView(view, R.id.album_vs_nodata, "field 'mVsNoData'");
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mBtnBack' and method 'onClick'");
    target.mBtnBack = finder.castView(view, R.id.titlebar_btn_left, "field 'mBtnBack'");
    // The debouncing listener forwards each click to target.onClick, where the back-button id
    // leads to finish.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View view
        ) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
  }

  @Override
  public void unbind(T target) {
    target.mVsNoData = null;
    target.mBtnBack = null;
    target.mTvTitle = null;
  }
}
