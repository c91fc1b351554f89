/*
 * Wires the notice screen's views to the activity. bind looks up four required views in the source
 * by id and stores each in the activity's matching field. It gives three of them click listeners
 * that call back into the activity. unbind clears the same four fields, so they are non-null only
 * between the two calls.
 */
package com.braritor.xxt.mine.message.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

public class SchMessageMainActivity$$ViewBinder<T extends com.braritor.xxt.mine.message.main.SchMessageMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // source, so every id used here must exist in the activity's content layout.
    view = finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mIbBack' and method 'onClickBack'");
    target.mIbBack = finder.castView(view, R.id.titlebar_btn_left, "field 'mIbBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.titlebar_imgbtn_right, "field 'mIbRight' and method 'onClickRight'");
    target.mIbRight = finder.castView(view, R.id.titlebar_imgbtn_right, "field 'mIbRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClickRight();
      }
    });
    view = finder.findRequiredView(source, R.id.fake_fl_edit, "field 'mAabEdit' and method 'sendMessage'");
    target.mAabEdit = finder.castView(view, R.id.fake_fl_edit, "field 'mAabEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.sendMessage(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.mIbBack = null;
    target.mIbRight = null;
    target.mAabEdit = null;
  }
}
