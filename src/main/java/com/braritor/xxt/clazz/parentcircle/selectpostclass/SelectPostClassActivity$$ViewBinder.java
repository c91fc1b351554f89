/*
 * Binds the activity's title-bar views and class list from the source by id onto the target's
 * fields. It also wires the back, confirm and select-all views to click handlers that call the
 * activity's back, finishChooseClazz and onSelectAll methods. bind must run before the activity
 * reads those fields, and unbind sets all five fields back to null so the activity no longer holds
 * the views.
 */
package com.braritor.xxt.clazz.parentcircle.selectpostclass;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

public class SelectPostClassActivity$$ViewBinder<T extends SelectPostClassActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names both the field and the method, so an error about a view missing
    // from the layout points at what needed it.
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mBtBack' and method 'back'");
    target.mBtBack = finder.castView(view, R.id.titlebar_btn_left, "field 'mBtBack'");
    // DebouncingOnClickListener drops repeated taps that arrive before the first one has been
    // handled, so back cannot run twice from a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.titlebar_tv_send, "field 'mTvFinish' and method 'finishChooseClazz'");
    target.mTvFinish = finder.castView(view, R.id.titlebar_tv_send, "field 'mTvFinish'");
    // The same debounce matters most here, because a double tap on confirm could otherwise post
    // the chosen classes twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishChooseClazz();
      }
    });
    view = finder.findRequiredView(source, R.id.parent_circle_post_class_rv, "field 'mRvClassList'");
    target.mRvClassList = finder.castView(view, R.id.parent_circle_post_class_rv, "field 'mRvClassList'");
    view = finder.findRequiredView(source, R.id.titlebar_tv_selectAll, "field 'mBtnSelectAll' and method 'onSelectAll'");
    target.mBtnSelectAll = finder.castView(view, R.id.titlebar_tv_selectAll, "field 'mBtnSelectAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectAll();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay on views that are being discarded
    // anyway.
    target.mBtBack = null;
    target.mTvTitle = null;
    target.mTvFinish = null;
    target.mRvClassList = null;
    target.mBtnSelectAll = null;
  }
}
