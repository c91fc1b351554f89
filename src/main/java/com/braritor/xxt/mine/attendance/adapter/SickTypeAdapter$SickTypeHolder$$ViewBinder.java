/*
 * Looks up the five child views of a SickTypeAdapter.SickTypeHolder row by id and stores them in
 * its fields. These are the checkbox, the arrow image button, the right-side text, the temperature
 * text and the free-text input. unbind nulls the same five fields, so the holder no longer refers
 * to the row's views.
 */
package com.braritor.xxt.mine.attendance.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.braritor.xxt.R;

public class SickTypeAdapter$SickTypeHolder$$ViewBinder<T extends SickTypeAdapter.SickTypeHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup here requires its view. The quoted field name only labels the failure when an
    // id is missing from the layout.
    view = finder.findRequiredView(source, R.id.sick_type_cb, "field 'mTypeCb'");
    target.mTypeCb = finder.castView(view, R.id.sick_type_cb, "field 'mTypeCb'");
    view = finder.findRequiredView(source, R.id.sick_type_ib, "field 'mTypeIb'");
    target.mTypeIb = finder.castView(view, R.id.sick_type_ib, "field 'mTypeIb'");
    view = finder.findRequiredView(source, R.id.sick_type_tv, "field 'mTypeTv'");
    target.mTypeTv = finder.castView(view, R.id.sick_type_tv, "field 'mTypeTv'");
    view = finder.findRequiredView(source, R.id.sick_type_fever_tem, "field 'mTemtv'");
    target.mTemtv = finder.castView(view, R.id.sick_type_fever_tem, "field 'mTemtv'");
    view = finder.findRequiredView(source, R.id.sick_type_et_other, "field 'mEtOther'");
    target.mEtOther = finder.castView(view, R.id.sick_type_et_other, "field 'mEtOther'");
  }

  @Override public void unbind(T target) {
    target.mTypeCb = null;
    target.mTypeIb = null;
    target.mTypeTv = null;
    target.mTemtv = null;
    target.mEtOther = null;
  }
}
