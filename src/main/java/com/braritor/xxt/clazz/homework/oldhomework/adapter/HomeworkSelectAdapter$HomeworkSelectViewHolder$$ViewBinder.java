/*
 * Fills HomeworkSelectViewHolder.mStudentName with the view homework_tea_student_name from the
 * source. If that view is missing, bind fails with a message naming the field, and unbind nulls
 * the field again.
 */
package com.braritor.xxt.clazz.homework.oldhomework.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braritor.xxt.R;

public class HomeworkSelectAdapter$HomeworkSelectViewHolder$$ViewBinder<T extends HomeworkSelectAdapter.HomeworkSelectViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.homework_tea_student_name, "field 'mStudentName'");
        target.mStudentName = finder.castView(view, R.id.homework_tea_student_name, "field 'mStudentName'");
    }

    @Override public void unbind(T target) {
        target.mStudentName = null;
    }
}
