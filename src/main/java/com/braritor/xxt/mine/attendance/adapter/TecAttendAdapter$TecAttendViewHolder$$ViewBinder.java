/*
 * Fills and clears the three view fields of a TecAttendAdapter.TecAttendViewHolder: the name text,
 * the reason text and the delete button. The holder only binds content rows, so header rows never
 * reach this lookup. unbind nulls all three fields.
 */
package com.braritor.xxt.mine.attendance.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.braritor.xxt.R;

public class TecAttendAdapter$TecAttendViewHolder$$ViewBinder<T extends TecAttendAdapter.TecAttendViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup requires its view, and the quoted field name only labels the failure message.
    view = finder.findRequiredView(source, R.id.item_attendance_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.item_attendance_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.item_attendance_reason, "field 'mTvReason'");
    target.mTvReason = finder.castView(view, R.id.item_attendance_reason, "field 'mTvReason'");
    view = finder.findRequiredView(source, R.id.item_delete, "field 'mDeleteBu'");
    target.mDeleteBu = finder.castView(view, R.id.item_delete, "field 'mDeleteBu'");
  }

  @Override public void unbind(T target) {
    target.mTvName = null;
    target.mTvReason = null;
    target.mDeleteBu = null;
  }
}
