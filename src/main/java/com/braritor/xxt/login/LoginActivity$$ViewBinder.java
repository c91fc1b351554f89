/*
 * Generated view binder for LoginActivity. bind looks up each required view in the source by id,
 * casts it and stores it in the matching activity field. For the login button, the forgot-password
 * link and the account-clear icon, it also attaches a click listener that forwards to an activity
 * method. unbind nulls the same six fields so the activity no longer points at its views.
 */
package com.braritor.xxt.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.username_edit, "field 'usernameEdit'");
    target.usernameEdit = finder.castView(view, R.id.username_edit, "field 'usernameEdit'");
    view = finder.findRequiredView(source, R.id.password_edit, "field 'passwordEdit'");
    target.passwordEdit = finder.castView(view, R.id.password_edit, "field 'passwordEdit'");
    // The same view lookup serves both the field and the click handler, so the listener must be
    // attached before view is reassigned for the next id.
    view = finder.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'login'");
    target.loginBtn = finder.castView(view, R.id.login_btn, "field 'loginBtn'");
    // Butterknife's debouncing listener ignores a click that comes right after another one, so a
    // quick double tap starts only one login call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.login(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.remember_password, "field 'rememberPassword'");
    target.rememberPassword = finder.castView(view, R.id.remember_password, "field 'rememberPassword'");
    // The description string is what Butterknife reports if this id is missing from the layout, so
    // it names both the field and the bound method.
    view = finder.findRequiredView(source, R.id.forget_password, "field 'forgetPassword' and method 'forgetPw'");
    target.forgetPassword = finder.castView(view, R.id.forget_password, "field 'forgetPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.forgetPw(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_iv_account_clear, "field 'mIvAccountClear' and method 'clearUserName'");
    target.mIvAccountClear = finder.castView(view, R.id.login_iv_account_clear, "field 'mIvAccountClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.clearUserName(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay on the views, which go away with the
    // layout.
    target.usernameEdit = null;
    target.passwordEdit = null;
    target.loginBtn = null;
    target.rememberPassword = null;
    target.forgetPassword = null;
    target.mIvAccountClear = null;
  }
}
