/*
 * Binds the four title-bar and list views of a SelectPostClassActivity by resource id, and routes
 * clicks on the back button and on the send text to the activity's back() and finishChooseClazz();
 * unbind clears the same four fields.
 */
package com.braritor.xxt.clazz.parentCircle.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

public class SelectPostClassActivity$$ViewBinder<T extends com.braritor.xxt.clazz.parentCircle.activity.SelectPostClassActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the id is absent from the source, so a
    // layout without the back button breaks at bind time rather than later.
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mBackButton' and method 'back'");
    target.mBackButton = finder.castView(view, R.id.titlebar_btn_left, "field 'mBackButton'");
    // The debouncing listener drops further clicks until the main thread has run again after the
    // first one, so a quick double tap calls back() once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTitleText'");
    target.mTitleText = finder.castView(view, R.id.titlebar_tv_title, "field 'mTitleText'");
    view = finder.findRequiredView(source, R.id.titlebar_tv_send, "field 'mTvFinish' and method 'finishChooseClazz'");
    target.mTvFinish = finder.castView(view, R.id.titlebar_tv_send, "field 'mTvFinish'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.finishChooseClazz();
        }
      });
    view = finder.findRequiredView(source, R.id.parent_circle_post_class_rv, "field 'mClassListRv'");
    target.mClassListRv = finder.castView(view, R.id.parent_circle_post_class_rv, "field 'mClassListRv'");
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.mBackButton = null;
    target.mTitleText = null;
    target.mTvFinish = null;
    target.mClassListRv = null;
  }
}
