/*
 * Binds and clears the one student-name TextView of a SelectPeopleViewHolder. bind looks it up as
 * a required view and casts it into the holder's field. unbind sets that field back to null, so
 * the holder drops its view reference.
 */
package com.braritor.xxt.clazz.homework.oldhomework.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braritor.xxt.R;

public class TecSelectPeopleAdapter$SelectPeopleViewHolder$$ViewBinder<T extends TecSelectPeopleAdapter.SelectPeopleViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.homework_tea_student_name, "field 'mStudentName'");
    target.mStudentName = finder.castView(view, R.id.homework_tea_student_name, "field 'mStudentName'");
  }

  @Override
  public void unbind(T target) {
    target.mStudentName = null;
  }
}
