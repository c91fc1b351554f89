/*
 * Stores ClassTimeVideoGridActivity's back button and title view in its fields through
 * findRequiredView, sends back-button clicks to onClickBack, and nulls both fields again in
 * unbind.
 */
package com.braritor.xxt.album.classtime.grid;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

public class ClassTimeVideoGridActivity$$ViewBinder<T extends ClassTimeVideoGridActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mBtnBack' and method 'onClickBack'");
    target.mBtnBack = finder.castView(view, R.id.titlebar_btn_left, "field 'mBtnBack'");
    // The debouncing listener turns rapid repeat taps into a single onClickBack call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listener stays on the view.
    target.mBtnBack = null;
    target.mTvTitle = null;
  }
}
