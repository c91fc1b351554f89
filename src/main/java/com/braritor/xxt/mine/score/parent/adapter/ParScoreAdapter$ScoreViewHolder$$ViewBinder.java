/*
 * Copies the nine views of one score row from the inflated layout onto a
 * ParScoreAdapter.ScoreViewHolder through ButterKnife, and clears them again. bind must run before
 * the holder's fields are used. After unbind every field is null, so the holder must not touch
 * them afterwards.
 */
package com.braritor.xxt.mine.score.parent.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braritor.xxt.R;

public class ParScoreAdapter$ScoreViewHolder$$ViewBinder<T extends ParScoreAdapter.ScoreViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is filled by a pair of calls: findRequiredView looks the id up in source and fails,
   * naming the quoted field, if the layout lacks it. castView then casts the view to the field's
   * declared type, ImageView or TextView. The single view variable is reused from pair to pair.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.score_iv_course, "field 'ivCourse'");
    target.ivCourse = finder.castView(view, R.id.score_iv_course, "field 'ivCourse'");
    view = finder.findRequiredView(source, R.id.score_tv_exam_name, "field 'tvExamName'");
    target.tvExamName = finder.castView(view, R.id.score_tv_exam_name, "field 'tvExamName'");
    view = finder.findRequiredView(source, R.id.score_tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.score_tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.score_tv_highest, "field 'tvHighest'");
    target.tvHighest = finder.castView(view, R.id.score_tv_highest, "field 'tvHighest'");
    view = finder.findRequiredView(source, R.id.score_tv_highest_score, "field 'tvHighestScore'");
    target.tvHighestScore = finder.castView(view, R.id.score_tv_highest_score, "field 'tvHighestScore'");
    view = finder.findRequiredView(source, R.id.score_tv_average, "field 'tvAverage'");
    target.tvAverage = finder.castView(view, R.id.score_tv_average, "field 'tvAverage'");
    view = finder.findRequiredView(source, R.id.score_tv_average_score, "field 'tvAverageScore'");
    target.tvAverageScore = finder.castView(view, R.id.score_tv_average_score, "field 'tvAverageScore'");
    view = finder.findRequiredView(source, R.id.score_tv_range_num, "field 'tvRangeNum'");
    target.tvRangeNum = finder.castView(view, R.id.score_tv_range_num, "field 'tvRangeNum'");
    view = finder.findRequiredView(source, R.id.score_tv_range, "field 'tvRange'");
    target.tvRange = finder.castView(view, R.id.score_tv_range, "field 'tvRange'");
  }

  /**
   * Drops all nine references set in bind so the holder keeps no views alive.
   */
  @Override public void unbind(T target) {
    target.ivCourse = null;
    target.tvExamName = null;
    target.tvTime = null;
    target.tvHighest = null;
    target.tvHighestScore = null;
    target.tvAverage = null;
    target.tvAverageScore = null;
    target.tvRangeNum = null;
    target.tvRange = null;
  }
}
