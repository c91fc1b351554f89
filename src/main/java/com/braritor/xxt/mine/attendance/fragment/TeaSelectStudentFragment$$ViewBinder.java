/*
 * Binds the fragment's required RecyclerView field from the select_people_rc view and clears it
 * again on unbind.
 */
package com.braritor.xxt.mine.attendance.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.braritor.xxt.R;

public class TeaSelectStudentFragment$$ViewBinder<T extends TeaSelectStudentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing, and the quoted field name appears in that
    // error.
    view = finder.findRequiredView(source, R.id.select_people_rc, "field 'mPeopleRc'");
    target.mPeopleRc = (RecyclerView) finder.castView(view, R.id.select_people_rc, "field 'mPeopleRc'");
  }

  @Override public void unbind(T target) {
    target.mPeopleRc = null;
  }
}
