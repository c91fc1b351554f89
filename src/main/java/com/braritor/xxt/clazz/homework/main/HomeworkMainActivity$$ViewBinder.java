/*
 * Binds the views of HomeworkMainActivity to its fields and click handler. Each view is looked up
 * in the source, cast, and stored on the target. Both clickable views route their clicks to the
 * single onViewClicked method, which tells them apart by id. unbind clears the same four fields
 * that bind fills.
 */
package com.braritor.xxt.clazz.homework.main;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

/**
 * Auto-generated ButterKnife view binder.
 */
public class HomeworkMainActivity$$ViewBinder<T extends HomeworkMainActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the description string
    // names the field and method in that error.
    view = finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mIBLeft' and method 'onViewClicked'");
    target.mIBLeft = finder.castView(view, R.id.titlebar_btn_left, "field 'mIBLeft'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap cannot run the
    // handler twice in a row.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.homework_main_iv_upload, "field 'mIvUpload' and method 'onViewClicked'");
    target.mIvUpload = finder.castView(view, R.id.homework_main_iv_upload, "field 'mIvUpload'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.homework_main_vs_empty, "field 'mVsEmpty'");
    target.mVsEmpty = finder.castView(view, R.id.homework_main_vs_empty, "field 'mVsEmpty'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields stops the activity from holding references to the views once it is
    // unbound.
    target.mTvTitle = null;
    target.mIBLeft = null;
    target.mIvUpload = null;
    target.mVsEmpty = null;
  }
}
