/*
 * Fills and clears the two view fields of a TecSelectPeopleAdapter.SelectPeopleViewHolder: the
 * round avatar CircleImageView and the name TextView. bind looks each up by id and casts it into
 * its field, and unbind nulls both fields.
 */
package com.braritor.xxt.mine.attendance.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.braritor.xxt.R;

public class TecSelectPeopleAdapter$SelectPeopleViewHolder$$ViewBinder<T extends TecSelectPeopleAdapter.SelectPeopleViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup requires its id to exist, and the quoted field name only labels the failure
    // message.
    view = finder.findRequiredView(source, R.id.mine_civ_avator, "field 'mCivAvator'");
    target.mCivAvator = finder.castView(view, R.id.mine_civ_avator, "field 'mCivAvator'");
    view = finder.findRequiredView(source, R.id.select_people_name, "field 'mPeopleName'");
    target.mPeopleName = finder.castView(view, R.id.select_people_name, "field 'mPeopleName'");
  }

  @Override public void unbind(T target) {
    target.mCivAvator = null;
    target.mPeopleName = null;
  }
}
