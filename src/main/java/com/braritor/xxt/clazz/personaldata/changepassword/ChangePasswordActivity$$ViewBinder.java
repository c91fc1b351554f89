/*
 * Binds the change-password screen's views to the activity's fields by resource id. It also wires
 * the two clickable title-bar views to the activity's back and finishChange methods, and unbind
 * nulls the same seven fields. Each lookup uses findRequiredView, so bind needs the layout to be
 * in place and fails with the given description when an id is missing.
 */
package com.braritor.xxt.clazz.personaldata.changepassword;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

public class ChangePasswordActivity$$ViewBinder<T extends ChangePasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a missing view reports which binding
    // could not be made.
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mIbBack' and method 'back'");
    target.mIbBack = finder.castView(view, R.id.titlebar_btn_left, "field 'mIbBack'");
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so a rapid double tap on back calls back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.titlebar_tv_send, "field 'mTvFinish' and method 'finishChange'");
    target.mTvFinish = finder.castView(view, R.id.titlebar_tv_send, "field 'mTvFinish'");
    // The same debouncing keeps a quick double tap on the finish text from starting two
    // password-change requests at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishChange();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_student_name, "field 'mEtStudentName'");
    // castView casts to the type the field declares, and the activity declares mEtStudentName a
    // TextView, so this view needs to be only a TextView.
    target.mEtStudentName = finder.castView(view, R.id.tv_student_name, "field 'mEtStudentName'");
    view = finder.findRequiredView(source, R.id.et_old_password, "field 'mEtOldPassword'");
    target.mEtOldPassword = finder.castView(view, R.id.et_old_password, "field 'mEtOldPassword'");
    view = finder.findRequiredView(source, R.id.et_new_password, "field 'mEtNewPassword'");
    target.mEtNewPassword = finder.castView(view, R.id.et_new_password, "field 'mEtNewPassword'");
    view = finder.findRequiredView(source, R.id.et_new_password_again, "field 'mEtNewPasswordAgain'");
    target.mEtNewPasswordAgain = finder.castView(view, R.id.et_new_password_again, "field 'mEtNewPasswordAgain'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields leaves the activity holding no view references, while the click
    // listeners set in bind stay on the views.
    target.mIbBack = null;
    target.mTvTitle = null;
    target.mTvFinish = null;
    target.mEtStudentName = null;
    target.mEtOldPassword = null;
    target.mEtNewPassword = null;
    target.mEtNewPasswordAgain = null;
  }
}
