/*
 * ButterKnife binder for the exam page. bind finds the two required views in the source and
 * assigns them to the fragment's package-visible fields, and unbind clears them.
 */
package com.braritor.xxt.mine.score.teacher.clazz;

import android.view.View;

import butterknife.ButterKnife;

import com.braritor.xxt.R;

public class ClazzExamListFragment$$ViewBinder<T extends ClazzExamListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the inflated layout, and the quoted field
    // name appears in the message.
    view = finder.findRequiredView(source, R.id.exam_rv_score, "field 'mRvExam'");
    target.mRvExam = finder.castView(view, R.id.exam_rv_score, "field 'mRvExam'");
    view = finder.findRequiredView(source, R.id.exam_ll_empty, "field 'mLlEmpty'");
    target.mLlEmpty = finder.castView(view, R.id.exam_ll_empty, "field 'mLlEmpty'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields lets null checks such as the one in showEmpty tell that the view is
    // gone.
    target.mRvExam = null;
    target.mLlEmpty = null;
  }
}
