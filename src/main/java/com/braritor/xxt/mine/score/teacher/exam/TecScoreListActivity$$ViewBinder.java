package com.braritor.xxt.mine.score.teacher.exam;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

public class TecScoreListActivity$$ViewBinder<T extends TecScoreListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the layout lacks the id, so every
    // bound view must exist in activity_score_list.
    view = finder.findRequiredView(source, R.id.score_rv_student_score, "field 'mRvStudentScore'");
    target.mRvStudentScore = finder.castView(view, R.id.score_rv_student_score, "field 'mRvStudentScore'");
    view = finder.findRequiredView(source, R.id.score_tv_highest, "field 'mTvHighest'");
    target.mTvHighest = finder.castView(view, R.id.score_tv_highest, "field 'mTvHighest'");
    view = finder.findRequiredView(source, R.id.score_tv_average, "field 'mTvAverage'");
    target.mTvAverage = finder.castView(view, R.id.score_tv_average, "field 'mTvAverage'");
    view = finder.findRequiredView(source, R.id.score_tv_lowest, "field 'mTvLowest'");
    target.mTvLowest = finder.castView(view, R.id.score_tv_lowest, "field 'mTvLowest'");
    view = finder.findRequiredView(source, R.id.score_tv_exam_name, "field 'mTvExamName'");
    target.mTvExamName = finder.castView(view, R.id.score_tv_exam_name, "field 'mTvExamName'");
    view = finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mIbBack' and method 'back'");
    target.mIbBack = finder.castView(view, R.id.titlebar_btn_left, "field 'mIbBack'");
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so back()
    // runs once per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Every bound field is nulled here, so the views must not be used after unbind.
    target.mRvStudentScore = null;
    target.mTvHighest = null;
    target.mTvAverage = null;
    target.mTvLowest = null;
    target.mTvExamName = null;
    target.mTvTitle = null;
    target.mIbBack = null;
  }
}
