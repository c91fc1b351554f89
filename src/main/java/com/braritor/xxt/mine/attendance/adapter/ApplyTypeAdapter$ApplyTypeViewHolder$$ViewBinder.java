/*
 * Fills and clears the one view field of ApplyTypeAdapter.ApplyTypeViewHolder. bind finds
 * R.id.item_sick_name in the source and casts it into mickName, and unbind sets mickName back to
 * null.
 */
package com.braritor.xxt.mine.attendance.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.braritor.xxt.R;

public class ApplyTypeAdapter$ApplyTypeViewHolder$$ViewBinder<T extends ApplyTypeAdapter.ApplyTypeViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is only used to label the failure if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.item_sick_name, "field 'mickName'");
    target.mickName = finder.castView(view, R.id.item_sick_name, "field 'mickName'");
  }

  @Override public void unbind(T target) {
    target.mickName = null;
  }
}
