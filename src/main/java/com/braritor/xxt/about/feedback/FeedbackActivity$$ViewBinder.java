/*
 * Binds the feedback form. The title, the back button and three text inputs are stored in the
 * target's fields, while the submit and cancel buttons only get listeners that call onClickSubmit
 * and onClickCancel. Every id goes through findRequiredView, so the layout must contain all seven
 * views or binding fails with the quoted description.
 */
package com.braritor.xxt.about.feedback;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
    // One lookup serves both the mIvBack field and the onClickBack listener.
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mIvBack' and method 'onClickBack'");
    target.mIvBack = finder.castView(view, R.id.titlebar_btn_left, "field 'mIvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.feed_et_phone, "field 'mEtPhone'");
    target.mEtPhone = finder.castView(view, R.id.feed_et_phone, "field 'mEtPhone'");
    view = finder.findRequiredView(source, R.id.feed_et_email, "field 'mEtEmail'");
    target.mEtEmail = finder.castView(view, R.id.feed_et_email, "field 'mEtEmail'");
    view = finder.findRequiredView(source, R.id.feed_et_content, "field 'mEtContent'");
    target.mEtContent = finder.castView(view, R.id.feed_et_content, "field 'mEtContent'");
    view = finder.findRequiredView(source, R.id.feed_btn_submit, "method 'onClickSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit();
      }
    });
    view = finder.findRequiredView(source, R.id.feed_btn_cancel, "method 'onClickCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
  }

  /**
   * Nulls the five fields set in bind. The submit and cancel buttons were never stored, so there
   * is nothing else to clear.
   */
  @Override
  public void unbind(T target) {
    target.mTvTitle = null;
    target.mIvBack = null;
    target.mEtPhone = null;
    target.mEtEmail = null;
    target.mEtContent = null;
  }
}
