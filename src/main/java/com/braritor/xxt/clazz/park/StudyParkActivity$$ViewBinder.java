/*
 * Butter Knife binder that fills the activity's RecyclerView, title and back button fields from
 * the layout and routes back clicks to onClickBack through a debouncing listener; unbind nulls the
 * three fields.
 */
package com.braritor.xxt.clazz.park;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

// Generated code from Butter Knife. Do not modify!
public class StudyParkActivity$$ViewBinder<T extends com.braritor.xxt.clazz.park.StudyParkActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw, with the description naming the field in the
    // message.
    view = finder.findRequiredView(source, R.id.park_rv_type, "field 'mRvLeaning'");
    target.mRvLeaning = (RecyclerView) finder.castView(view, R.id.park_rv_type, "field 'mRvLeaning'");
    view = finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mIvBack' and method 'onClickBack'");
    target.mIvBack = (ImageButton) finder.castView(view, R.id.titlebar_btn_left, "field 'mIvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  /**
   * Clears the fields so no view references outlive the layout; they must not be used after this.
   */
  @Override public void unbind(T target) {
    target.mRvLeaning = null;
    target.mTvTitle = null;
    target.mIvBack = null;
  }
}
