/*
 * Wires a HelpActivity's annotated fields to the views found in source by id, and routes clicks on
 * the back button to onClickBack. unbind clears those same fields again.
 */
package com.braritor.xxt.about.help;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

public class HelpActivity$$ViewBinder<T extends HelpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, and castView fails
    // when the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mIvBack' and method 'onClickBack'");
    target.mIvBack = finder.castView(view, R.id.titlebar_btn_left, "field 'mIvBack'");
    // The listener goes on the same back-button view, so a tap calls onClickBack, which finishes
    // the activity. The debouncing listener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.help_rv_tips, "field 'mRvTips'");
    target.mRvTips = finder.castView(view, R.id.help_rv_tips, "field 'mRvTips'");
  }

  /**
   * Nulling the fields lets the views be released; the activity must not touch them after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.mIvBack = null;
    target.mRvTips = null;
  }
}
