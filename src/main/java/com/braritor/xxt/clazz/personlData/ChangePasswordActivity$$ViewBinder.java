/*
 * Connects ChangePasswordActivity's annotated fields to views found by id in the source, and
 * routes clicks on the back button and the finish text to back() and finishChange(). bind must run
 * before the activity reads those fields. unbind clears the seven field references but leaves the
 * click listeners on the views.
 */
package com.braritor.xxt.clazz.personlData;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

public class ChangePasswordActivity$$ViewBinder<T extends ChangePasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so every one of
    // these views must exist in the layout.
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mBackButton' and method 'back'");
    target.mBackButton = finder.castView(view, R.id.titlebar_btn_left, "field 'mBackButton'");
    // The debouncing listener collapses taps that arrive in quick succession, so a fast double tap
    // does not call back() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
    // This view is both a bound field and the submit trigger, so it is looked up once and used for
    // both.
    view = finder.findRequiredView(source, R.id.titlebar_tv_send, "field 'mTvFinish' and method 'finishChange'");
    target.mTvFinish = finder.castView(view, R.id.titlebar_tv_send, "field 'mTvFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.finishChange();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_student_name, "field 'mEtStudnetName'");
    // castView casts to the field's declared type and reports the description if the view is of
    // another type.
    target.mEtStudnetName = finder.castView(view, R.id.tv_student_name, "field 'mEtStudnetName'");
    view = finder.findRequiredView(source, R.id.et_old_password, "field 'mEtOldPassword'");
    target.mEtOldPassword = finder.castView(view, R.id.et_old_password, "field 'mEtOldPassword'");
    view = finder.findRequiredView(source, R.id.et_new_password, "field 'mEtNewPassword'");
    target.mEtNewPassword = finder.castView(view, R.id.et_new_password, "field 'mEtNewPassword'");
    view = finder.findRequiredView(source, R.id.et_new_password_again, "field 'mEtNewPasswordAgain'");
    target.mEtNewPasswordAgain = finder.castView(view, R.id.et_new_password_again, "field 'mEtNewPasswordAgain'");
  }

  @Override
  public void unbind(T target) {
    // Only the references are cleared; the listeners set in bind still hold target through the
    // views.
    target.mBackButton = null;
    target.mTvTitle = null;
    target.mTvFinish = null;
    target.mEtStudnetName = null;
    target.mEtOldPassword = null;
    target.mEtNewPassword = null;
    target.mEtNewPasswordAgain = null;
  }
}
