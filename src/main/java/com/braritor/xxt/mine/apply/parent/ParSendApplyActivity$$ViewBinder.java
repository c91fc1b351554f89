/*
 * Connects each view of the leave-application layout to its field on ParSendApplyActivity and
 * routes clicks to that activity's handlers. bind looks up every id with findRequiredView, so a
 * layout lacking any of these ids fails during bind with a message naming the field or method
 * involved; castView then casts the found view to the field's declared type. Five ids (back
 * button, reason row, start-time row, day-count row, submit button) all call onViewClicked, which
 * tells them apart by view id, while the parent-name row calls onParentNameClicked with no
 * argument.
 */
package com.braritor.xxt.mine.apply.parent;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

public class ParSendApplyActivity$$ViewBinder<T extends ParSendApplyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The single local view is reassigned for every lookup, so each click listener has to be
   * attached right after its own lookup and before view points at the next id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mIbBack' and method 'onViewClicked'");
    target.mIbBack = finder.castView(view, R.id.titlebar_btn_left, "field 'mIbBack'");
    // ButterKnife's debouncing listener drops further clicks that arrive in quick succession, so a
    // fast double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // The clicked view is passed on so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.apply_tv_type, "field 'mTvType'");
    target.mTvType = finder.castView(view, R.id.apply_tv_type, "field 'mTvType'");
    view = finder.findRequiredView(source, R.id.apply_tv_reason_student_name, "field 'mTvReasonStudentName'");
    target.mTvReasonStudentName = finder.castView(view, R.id.apply_tv_reason_student_name, "field 'mTvReasonStudentName'");
    view = finder.findRequiredView(source, R.id.apply_tv_reason_part, "field 'mTvReasonPartOne'");
    target.mTvReasonPartOne = finder.castView(view, R.id.apply_tv_reason_part, "field 'mTvReasonPartOne'");
    view = finder.findRequiredView(source, R.id.apply_et_reason, "field 'mEtReason'");
    target.mEtReason = finder.castView(view, R.id.apply_et_reason, "field 'mEtReason'");
    view = finder.findRequiredView(source, R.id.apply_tv_reason_part_two, "field 'mTvReasonPartTwo'");
    target.mTvReasonPartTwo = finder.castView(view, R.id.apply_tv_reason_part_two, "field 'mTvReasonPartTwo'");
    view = finder.findRequiredView(source, R.id.apply_tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.apply_tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.apply_tv_day_num, "field 'mTvDayNum'");
    target.mTvDayNum = finder.castView(view, R.id.apply_tv_day_num, "field 'mTvDayNum'");
    view = finder.findRequiredView(source, R.id.apply_tv_student_name, "field 'mTvStudentName'");
    target.mTvStudentName = finder.castView(view, R.id.apply_tv_student_name, "field 'mTvStudentName'");
    view = finder.findRequiredView(source, R.id.apply_tv_parent_name, "field 'mTvParentName'");
    target.mTvParentName = finder.castView(view, R.id.apply_tv_parent_name, "field 'mTvParentName'");
    view = finder.findRequiredView(source, R.id.apply_front_reason, "field 'mFrontReason'");
    target.mFrontReason = finder.castView(view, R.id.apply_front_reason, "field 'mFrontReason'");
    // This id both fills a field and gets a listener, which is why its description names the field
    // and the method together for the error message.
    view = finder.findRequiredView(source, R.id.apply_rl_parent_name, "field 'mRlParentName' and method 'onParentNameClicked'");
    target.mRlParentName = finder.castView(view, R.id.apply_rl_parent_name, "field 'mRlParentName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onParentNameClicked();
      }
    });
    // The remaining four ids have no field on the activity; only a click listener is attached to
    // them.
    view = finder.findRequiredView(source, R.id.apply_rl_chose_reason, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.apply_rl_start_time, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.apply_rl_day_num, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.apply_btn_submit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the bound fields are cleared here; the listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.mIbBack = null;
    target.mTvType = null;
    target.mTvReasonStudentName = null;
    target.mTvReasonPartOne = null;
    target.mEtReason = null;
    target.mTvReasonPartTwo = null;
    target.mTvTime = null;
    target.mTvDayNum = null;
    target.mTvStudentName = null;
    target.mTvParentName = null;
    target.mFrontReason = null;
    target.mRlParentName = null;
  }
}
