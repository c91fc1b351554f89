/*
 * Connects SelectSickTypesActivity to its views through ButterKnife. bind finds the frame, back
 * button and title views in the given source and stores them in the activity's fields. unbind sets
 * all three back to null.
 */
package com.braritor.xxt.mine.attendance.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

public class SelectSickTypesActivity$$ViewBinder<T extends SelectSickTypesActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sick_type_fl, "field 'mTypeFl'");
    target.mTypeFl = finder.castView(view, R.id.sick_type_fl, "field 'mTypeFl'");
    // This id carries both a field and a click method, so the same looked-up view is stored and
    // then also given a listener.
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mBackBu' and method 'onViewClicked'");
    target.mBackBu = finder.castView(view, R.id.titlebar_btn_left, "field 'mBackBu'");
    // DebouncingOnClickListener drops clicks that arrive before the current one is handled, so a
    // quick double tap on back reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
  }

  @Override
  public void unbind(T target) {
    target.mTypeFl = null;
    target.mBackBu = null;
    target.mTvTitle = null;
  }
}
