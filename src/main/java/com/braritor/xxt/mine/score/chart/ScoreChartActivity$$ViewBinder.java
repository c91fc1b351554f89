/*
 * Connects the score chart screen's layout views to the activity's fields and wires up the back
 * button. bind looks up each view by resource id in the source, casts it to the field's type and
 * stores it on the target. It then installs a click listener that calls back(). unbind clears the
 * same six fields, so it must follow bind, and afterwards the activity holds no views.
 */
package com.braritor.xxt.mine.score.chart;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.chartlibrary.BarChart;
import com.braritor.chartlibrary.LineChart;
import com.braritor.xxt.R;

public class ScoreChartActivity$$ViewBinder<T extends com.braritor.xxt.mine.score.chart.ScoreChartActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so a layout
    // missing any of these views stops binding here rather than leaving a null field.
    view = (View) finder.findRequiredView(source, R.id.details_bc_score, "field 'mBcScore'");
    target.mBcScore = (BarChart) finder.castView(view, R.id.details_bc_score, "field 'mBcScore'");
    view = (View) finder.findRequiredView(source, R.id.details_lc_trend, "field 'mLcTrend'");
    target.mLcTrend = (LineChart) finder.castView(view, R.id.details_lc_trend, "field 'mLcTrend'");
    view = (View) finder.findRequiredView(source, R.id.details_tv_score, "field 'mTvExamName'");
    target.mTvExamName = (TextView) finder.castView(view, R.id.details_tv_score, "field 'mTvExamName'");
    view = (View) finder.findRequiredView(source, R.id.details_tv_trend, "field 'mTvSubjectName'");
    target.mTvSubjectName = (TextView) finder.castView(view, R.id.details_tv_trend, "field 'mTvSubjectName'");
    view = (View) finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
    view = (View) finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mIbBack' and method 'back'");
    target.mIbBack = (ImageButton) finder.castView(view, R.id.titlebar_btn_left, "field 'mIbBack'");
    // The debouncing listener lets only the first of several clicks arriving in quick succession
    // through, so back() does not run twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.back();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.mBcScore = null;
    target.mLcTrend = null;
    target.mTvExamName = null;
    target.mTvSubjectName = null;
    target.mTvTitle = null;
    target.mIbBack = null;
  }
}
