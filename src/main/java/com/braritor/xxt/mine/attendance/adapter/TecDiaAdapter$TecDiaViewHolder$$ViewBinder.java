/*
 * Fills and clears the two view fields of a TecDiaAdapter.TecDiaViewHolder: the icon ImageView and
 * the name TextView, found by id in the row. unbind nulls both fields so the holder drops the
 * views.
 */
package com.braritor.xxt.mine.attendance.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.braritor.xxt.R;

public class TecDiaAdapter$TecDiaViewHolder$$ViewBinder<T extends TecDiaAdapter.TecDiaViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup requires the id to exist, and the quoted name only labels the failure message.
    view = finder.findRequiredView(source, R.id.item_sick_iv, "field 'mSickIv'");
    target.mSickIv = finder.castView(view, R.id.item_sick_iv, "field 'mSickIv'");
    view = finder.findRequiredView(source, R.id.item_sick_name, "field 'mSickName'");
    target.mSickName = finder.castView(view, R.id.item_sick_name, "field 'mSickName'");
  }

  @Override public void unbind(T target) {
    target.mSickIv = null;
    target.mSickName = null;
  }
}
