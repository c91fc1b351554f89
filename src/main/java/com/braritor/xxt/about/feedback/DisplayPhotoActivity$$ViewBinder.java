/*
 * Binds the title bar views of a DisplayPhotoActivity to its fields and wires the click handlers,
 * then clears those fields on unbind. bind looks up each required view in source and casts it into
 * the target's field. For the left and right buttons it also attaches a debouncing listener that
 * calls the target's back or delete method.
 */
package com.braritor.xxt.about.feedback;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

public class DisplayPhotoActivity$$ViewBinder<T extends DisplayPhotoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The text names the bound field and method, and serves as the description if the required
    // view cannot be found.
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mIbLeft' and method 'onClickBack'");
    target.mIbLeft = finder.castView(view, R.id.titlebar_btn_left, "field 'mIbLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.titlebar_imgbtn_right, "field 'mIbRight' and method 'onClickDelete'");
    target.mIbRight = finder.castView(view, R.id.titlebar_imgbtn_right, "field 'mIbRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDelete();
      }
    });
    view = finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
  }

  /**
   * Only the view references are dropped; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mIbLeft = null;
    target.mIbRight = null;
    target.mTvTitle = null;
  }
}
