/*
 * Connects TecScoreListActivity's view fields to the views in its layout and sends taps on the
 * title bar's left button to back(). bind looks up each id in source through the finder, fails
 * with the quoted field description when a required view is missing, and casts the view to the
 * field's type. unbind clears the same seven fields, so the activity keeps no view references
 * after teardown. bind has to run after the layout is set and before any field is used.
 */
package com.braritor.xxt.mine.score.teacher.score;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.braritor.xxt.R;

public class TecScoreListActivity$$ViewBinder<T extends TecScoreListActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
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
        // The left button is bound both to a field and to a click method, so its description names
        // both for the error message.
        view = finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mIbBack' and method 'back'");
        target.mIbBack = finder.castView(view, R.id.titlebar_btn_left, "field 'mIbBack'");
        // The debouncing listener collapses rapid repeated taps, so a double tap calls back() only
        // once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.back();
            }
        });
    }

    /**
     * Only the field references are cleared; the click listener set in bind stays on the button.
     */
    @Override public void unbind(T target) {
        target.mRvStudentScore = null;
        target.mTvHighest = null;
        target.mTvAverage = null;
        target.mTvLowest = null;
        target.mTvExamName = null;
        target.mTvTitle = null;
        target.mIbBack = null;
    }
}
