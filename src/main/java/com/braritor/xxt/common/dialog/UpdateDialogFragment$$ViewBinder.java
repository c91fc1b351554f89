/*
 * Binds the update dialog's views. bind looks up each required view in source by id, stores four
 * of them in the target's fields, and attaches click listeners that call the target's cancel,
 * ignore and confirm methods. unbind clears the same four fields. The confirm view is never stored
 * in a field, so unbind has nothing to clear for it.
 */
package com.braritor.xxt.common.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

public class UpdateDialogFragment$$ViewBinder<T extends com.braritor.xxt.common.dialog.UpdateDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so the layout must
    // contain every id used here.
    view = finder.findRequiredView(source, R.id.update_iv_cancel, "field 'mIvCancel' and method 'onClickCancel'");
    target.mIvCancel = finder.castView(view, R.id.update_iv_cancel, "field 'mIvCancel'");
    // The debouncing listener drops rapid repeat taps, so a quick double tap gives a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
    view = finder.findRequiredView(source, R.id.update_tv_version_name, "field 'mTvVersionName'");
    target.mTvVersionName = finder.castView(view, R.id.update_tv_version_name, "field 'mTvVersionName'");
    view = finder.findRequiredView(source, R.id.update_tv_version_message, "field 'mTvVersionMsg'");
    target.mTvVersionMsg = finder.castView(view, R.id.update_tv_version_message, "field 'mTvVersionMsg'");
    view = finder.findRequiredView(source, R.id.update_tv_ignore, "field 'mTvIgnore' and method 'onIgnore'");
    target.mTvIgnore = finder.castView(view, R.id.update_tv_ignore, "field 'mTvIgnore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIgnore();
      }
    });
    view = finder.findRequiredView(source, R.id.update_tv_confirm, "method 'onClickConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirm();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Dropping these references after the view is destroyed keeps the fragment from holding the
    // old view tree.
    target.mIvCancel = null;
    target.mTvVersionName = null;
    target.mTvVersionMsg = null;
    target.mTvIgnore = null;
  }
}
