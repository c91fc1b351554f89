/*
 * Connects a RecordDialogFragment to its inflated layout. bind stores five views in the fragment's
 * fields, and unbind nulls them again. The recording area is the only view that also gets a click
 * listener.
 */
package com.braritor.xxt.clazz.homework.common;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

public class RecordDialogFragment$$ViewBinder<T extends RecordDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.record_dialog_tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.record_dialog_tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.record_dialog_iv_volume, "field 'mIvVolume'");
    target.mIvVolume = finder.castView(view, R.id.record_dialog_iv_volume, "field 'mIvVolume'");
    // Tapping the recording area calls the no-argument onViewClicked, which stops the recorder;
    // the listener is debounced, so quick repeat taps do not stack.
    view = finder.findRequiredView(source, R.id.record_dialog_rl_recording, "field 'mRlRecording' and method 'onViewClicked'");
    target.mRlRecording = finder.castView(view, R.id.record_dialog_rl_recording, "field 'mRlRecording'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.record_dialog_ll_loading, "field 'mLlLoading'");
    target.mLlLoading = finder.castView(view, R.id.record_dialog_ll_loading, "field 'mLlLoading'");
    view = finder.findRequiredView(source, R.id.record_dialog_ll_too_short, "field 'mLlTooShort'");
    target.mLlTooShort = finder.castView(view, R.id.record_dialog_ll_too_short, "field 'mLlTooShort'");
  }

  /**
   * Reached from onDestroyView, so these fields stay null until the next bind.
   */
  @Override public void unbind(T target) {
    target.mTvTime = null;
    target.mIvVolume = null;
    target.mRlRecording = null;
    target.mLlLoading = null;
    target.mLlTooShort = null;
  }
}
