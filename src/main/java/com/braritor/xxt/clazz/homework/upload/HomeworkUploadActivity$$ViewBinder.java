/*
 * Connects HomeworkUploadActivity's views to its fields and to its click handler. bind looks up
 * each view by id in source through the Finder, casts it to the field's type and stores it on the
 * target. Six views get a debouncing listener that forwards to target.onViewClicked, which then
 * switches on the view id; two of those six are also held in fields. unbind clears the nine view
 * fields again. bind has to run after the layout is in place, because every lookup is required.
 */
package com.braritor.xxt.clazz.homework.upload;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class HomeworkUploadActivity$$ViewBinder<T extends com.braritor.xxt.clazz.homework.upload.HomeworkUploadActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so an id missing from the layout stops binding with an
   * error that names the description string. The single local view is reused at every step, so
   * each listener set right after a lookup belongs to the view just found.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mBtnLeft' and method 'onViewClicked'");
    target.mBtnLeft = finder.castView(view, R.id.titlebar_btn_left, "field 'mBtnLeft'");
    // The anonymous listener captures the final target, so clicks reach the activity passed to
    // this bind call. DebouncingOnClickListener ignores a click that arrives in quick succession
    // after one it has just handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.homework_upload_tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.homework_upload_tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.homework_upload_tv_selected_clazz, "field 'mTvSelectedClazzes'");
    target.mTvSelectedClazzes = finder.castView(view, R.id.homework_upload_tv_selected_clazz, "field 'mTvSelectedClazzes'");
    view = finder.findRequiredView(source, R.id.homework_upload_et_content, "field 'mEtContent'");
    target.mEtContent = finder.castView(view, R.id.homework_upload_et_content, "field 'mEtContent'");
    view = finder.findRequiredView(source, R.id.homework_upload_tv_counter, "field 'mTvTextCounter'");
    target.mTvTextCounter = finder.castView(view, R.id.homework_upload_tv_counter, "field 'mTvTextCounter'");
    view = finder.findRequiredView(source, R.id.homework_upload_ll_limit, "field 'mCvLimit' and method 'onViewClicked'");
    target.mCvLimit = finder.castView(view, R.id.homework_upload_ll_limit, "field 'mCvLimit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.homework_upload_spinner_limit, "field 'mSpinnerLimit'");
    target.mSpinnerLimit = finder.castView(view, R.id.homework_upload_spinner_limit, "field 'mSpinnerLimit'");
    view = finder.findRequiredView(source, R.id.homework_upload_title_bar, "field 'mRlytTitlebar'");
    target.mRlytTitlebar = finder.castView(view, R.id.homework_upload_title_bar, "field 'mRlytTitlebar'");
    // From here on, views are looked up only to attach click listeners and are not stored on the
    // target, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.homework_upload_tv_submit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.homework_upload_ll_subject, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.homework_upload_ll_clazz, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.homework_upload_tv_clear, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the nine field references go back to null. The click listeners stay attached to their
   * views and still refer to the target.
   */
  @Override public void unbind(T target) {
    target.mBtnLeft = null;
    target.mTvTitle = null;
    target.mTvName = null;
    target.mTvSelectedClazzes = null;
    target.mEtContent = null;
    target.mTvTextCounter = null;
    target.mCvLimit = null;
    target.mSpinnerLimit = null;
    target.mRlytTitlebar = null;
  }
}
