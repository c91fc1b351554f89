/*
 * Wires the six view fields of a RecordDialogFragment to the views of its inflated layout, and
 * clears them again. bind looks up each id in source through the ButterKnife finder, whose
 * findRequiredView requires the view to exist and is given the field description for its error,
 * then casts the view to the field's type. unbind nulls every field, so after it the fragment
 * holds no views until the next bind.
 */
package com.braritor.xxt.clazz.homework.record.record;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braritor.xxt.R;

public class RecordDialogFragment$$ViewBinder<T extends RecordDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.record_dialog_tv_time, "field 'mTvTime'");
    target.mTvTime = (TextView) finder.castView(view, R.id.record_dialog_tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.record_dialog_iv_volume, "field 'mIvVolume'");
    target.mIvVolume = (ImageView) finder.castView(view, R.id.record_dialog_iv_volume, "field 'mIvVolume'");
    view = finder.findRequiredView(source, R.id.record_dialog_rl_recording, "field 'mRlRecording'");
    target.mRlRecording = (RelativeLayout) finder.castView(view, R.id.record_dialog_rl_recording, "field 'mRlRecording'");
    view = finder.findRequiredView(source, R.id.record_dialog_ll_loading, "field 'mLlLoading'");
    target.mLlLoading = (LinearLayout) finder.castView(view, R.id.record_dialog_ll_loading, "field 'mLlLoading'");
    view = finder.findRequiredView(source, R.id.record_dialog_ll_too_short, "field 'mLlTooShort'");
    target.mLlTooShort = (LinearLayout) finder.castView(view, R.id.record_dialog_ll_too_short, "field 'mLlTooShort'");
    view = finder.findRequiredView(source, R.id.record_dialog_tv_text, "field 'mTvText'");
    target.mTvText = (TextView) finder.castView(view, R.id.record_dialog_tv_text, "field 'mTvText'");
  }

  @Override
  public void unbind(T target) {
    // Reached through ButterKnife.unbind in the fragment's onDestroyView, so the fields stay null
    // while no view exists.
    target.mTvTime = null;
    target.mIvVolume = null;
    target.mRlRecording = null;
    target.mLlLoading = null;
    target.mLlTooShort = null;
    target.mTvText = null;
  }
}
