/*
 * ButterKnife binder for the school message screen's title bar: it assigns the title text, the
 * left back button and the right image button, and wires the two buttons to onClickBack and
 * onClickRight.
 */
package com.braritor.xxt.mine.message;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

public class SchMessageMainActivity$$ViewBinder<T extends SchMessageMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mIbBack' and method 'onClickBack'");
    target.mIbBack = finder.castView(view, R.id.titlebar_btn_left, "field 'mIbBack'");
    // DebouncingOnClickListener drops repeated taps that arrive in quick succession, so a double
    // tap calls onClickBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.titlebar_imgbtn_right, "field 'mIbRight' and method 'onClickRight'");
    target.mIbRight = finder.castView(view, R.id.titlebar_imgbtn_right, "field 'mIbRight'");
    // Same debouncing for the right button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRight();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // unbind clears all three fields that bind set.
    target.mTvTitle = null;
    target.mIbBack = null;
    target.mIbRight = null;
  }
}
