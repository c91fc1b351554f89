/*
 * Binds the activity's title text view and back button to the views with the matching ids, and
 * sends a click on the back button to the activity's back method. Unbind clears both fields again.
 */
package com.braritor.xxt.album.schlife;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

public class SchoolLifeActivity$$ViewBinder<T extends com.braritor.xxt.album.schlife.SchoolLifeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mBtnBack' and method 'back'");
    target.mBtnBack = finder.castView(view, R.id.titlebar_btn_left, "field 'mBtnBack'");
    // ButterKnife's debouncing listener drops repeat clicks that arrive too close together, so one
    // tap calls back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields keeps the activity from holding on to views after unbind.
    target.mTvTitle = null;
    target.mBtnBack = null;
  }
}
