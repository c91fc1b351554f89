/*
 * Binds TecExamListFragment's two view fields to its inflated layout for ButterKnife. bind finds
 * each view by id in the source, fails through findRequiredView if the view is absent, and casts
 * it into the field.
 */
package com.braritor.xxt.mine.score.teacher.exam;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.braritor.xxt.R;

public class TecExamListFragment$$ViewBinder<T extends TecExamListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.exam_rv_score, "field 'mRvClassScore'");
    target.mRvClassScore = finder.castView(view, R.id.exam_rv_score, "field 'mRvClassScore'");
    view = finder.findRequiredView(source, R.id.exam_ll_empty, "field 'mLlEmpty'");
    target.mLlEmpty = finder.castView(view, R.id.exam_ll_empty, "field 'mLlEmpty'");
  }

  /**
   * Clearing both fields drops the fragment's references to the old views.
   */
  @Override public void unbind(T target) {
    target.mRvClassScore = null;
    target.mLlEmpty = null;
  }
}
