/*
 * Connects TeaAttendancesActivity to its views through ButterKnife. bind finds the back button,
 * title text and attendance frame in the given source and stores them in the activity's fields.
 * unbind nulls all three.
 */
package com.braritor.xxt.mine.attendance.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

public class TeaAttendancesActivity$$ViewBinder<T extends TeaAttendancesActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mBackBu' and method 'onViewClicked'");
    target.mBackBu = finder.castView(view, R.id.titlebar_btn_left, "field 'mBackBu'");
    // Back-button clicks pass through DebouncingOnClickListener, which ignores clicks that arrive
    // before the current one is handled. They then go to the no-argument onViewClicked, so the
    // clicked view is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.activity_attend_fl, "field 'mAttendFl'");
    // findRequiredView fails and reports the quoted description when an id is missing, so all
    // three ids must exist in the activity's layout.
    target.mAttendFl = finder.castView(view, R.id.activity_attend_fl, "field 'mAttendFl'");
  }

  @Override
  public void unbind(T target) {
    target.mBackBu = null;
    target.mTvTitle = null;
    target.mAttendFl = null;
  }
}
