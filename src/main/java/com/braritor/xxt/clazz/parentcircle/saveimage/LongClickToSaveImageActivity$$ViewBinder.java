/*
 * Connects the title bar's left button and title text to the activity's mIbLeft and mTvTitle
 * fields, and routes debounced clicks on that button to onClickBack. findRequiredView fails with
 * an exception naming the field if either id is absent from the layout. unbind clears both fields.
 */
package com.braritor.xxt.clazz.parentcircle.saveimage;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

public class LongClickToSaveImageActivity$$ViewBinder<T extends LongClickToSaveImageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mIbLeft' and method 'onClickBack'");
    target.mIbLeft = finder.castView(view, R.id.titlebar_btn_left, "field 'mIbLeft'");
    // DebouncingOnClickListener drops clicks arriving right after a handled one, so rapid taps
    // call onClickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
  }

  @Override
  public void unbind(T target) {
    target.mIbLeft = null;
    target.mTvTitle = null;
  }
}
