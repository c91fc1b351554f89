/*
 * Binds the homework submit screen's views into the activity's fields by resource id, and sends
 * clicks on the back button, the submit text and the time row to the activity's onViewClicked.
 * unbind clears the same view fields. bind must run before any of those fields are read, and all
 * three click targets share one handler that switches on view id.
 */
package com.braritor.xxt.clazz.homework.submit;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

public class HomeworkSubmitActivity$$ViewBinder<T extends HomeworkSubmitActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView and castView pair looks up one id in source and assigns the result to
    // the matching field. The string names the field or method for ButterKnife's error message
    // when the view is missing or has another type.
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mBtnLeft' and method 'onViewClicked'");
    target.mBtnLeft = finder.castView(view, R.id.titlebar_btn_left, "field 'mBtnLeft'");
    // DebouncingOnClickListener drops a click that arrives right after another, so a double tap
    // does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.homework_submit_et_content, "field 'mEtContent'");
    target.mEtContent = finder.castView(view, R.id.homework_submit_et_content, "field 'mEtContent'");
    view = finder.findRequiredView(source, R.id.homework_submit_tv_counter, "field 'mTvTextCounter'");
    target.mTvTextCounter = finder.castView(view, R.id.homework_submit_tv_counter, "field 'mTvTextCounter'");
    view = finder.findRequiredView(source, R.id.homework_submit_fl_images, "field 'mFlImages'");
    target.mFlImages = finder.castView(view, R.id.homework_submit_fl_images, "field 'mFlImages'");
    view = finder.findRequiredView(source, R.id.homework_submit_tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.homework_submit_tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.homework_submit_title_bar, "field 'mRlytTitlebar'");
    target.mRlytTitlebar = finder.castView(view, R.id.homework_submit_title_bar, "field 'mRlytTitlebar'");
    // The submit and time views get listeners only and no field, so unbind has nothing of theirs
    // to clear.
    view = finder.findRequiredView(source, R.id.homework_submit_tv_submit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.homework_submit_ll_time, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the field references are cleared; the listeners set in bind stay on the views.
    target.mBtnLeft = null;
    target.mTvTitle = null;
    target.mEtContent = null;
    target.mTvTextCounter = null;
    target.mFlImages = null;
    target.mTvTime = null;
    target.mRlytTitlebar = null;
  }
}
