/*
 * Binds the title text and back button of TeachingLandMainActivity by id and routes back-button
 * clicks to onClickBack through a debouncing listener.
 */
package com.braritor.xxt.clazz.teaching.common;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

public class TeachingLandMainActivity$$ViewBinder<T extends TeachingLandMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent, so both ids must
    // exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mIvBack' and method 'onClickBack'");
    target.mIvBack = finder.castView(view, R.id.titlebar_btn_left, "field 'mIvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // unbind only clears the fields; the click listener stays set on the button view.
    target.mTvTitle = null;
    target.mIvBack = null;
  }
}
