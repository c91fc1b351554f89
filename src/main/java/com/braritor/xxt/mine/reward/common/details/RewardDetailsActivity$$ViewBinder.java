/*
 * Connects RewardDetailsActivity's view fields and click handlers to the inflated layout. bind
 * looks up each id in source, casts the view to the field's declared type and stores it on the
 * target. The back and communicate buttons also get click listeners that call the target's back()
 * and communicate(). unbind sets the view fields back to null, so the activity stops holding the
 * views.
 */
package com.braritor.xxt.mine.reward.common.details;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

// Generated code from Butter Knife. Do not modify!
public class RewardDetailsActivity$$ViewBinder<T extends com.braritor.xxt.mine.reward.common.details.RewardDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvBarTitle'");
    target.mTvBarTitle = finder.castView(view, R.id.titlebar_tv_title, "field 'mTvBarTitle'");
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mBtnBack' and method 'back'");
    target.mBtnBack = finder.castView(view, R.id.titlebar_btn_left, "field 'mBtnBack'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap reaches back()
    // only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.reward_tv_head_title, "field 'mTvHeadTitle'");
    target.mTvHeadTitle = finder.castView(view, R.id.reward_tv_head_title, "field 'mTvHeadTitle'");
    view = finder.findRequiredView(source, R.id.reward_civ_avator, "field 'mCivAvator'");
    target.mCivAvator = finder.castView(view, R.id.reward_civ_avator, "field 'mCivAvator'");
    view = finder.findRequiredView(source, R.id.reward_tv_type_or_class, "field 'mTvTypeOrClass'");
    target.mTvTypeOrClass = finder.castView(view, R.id.reward_tv_type_or_class, "field 'mTvTypeOrClass'");
    view = finder.findRequiredView(source, R.id.reward_tv_teacher_or_student, "field 'mTvTeacherOrStudentName'");
    target.mTvTeacherOrStudentName = finder.castView(view, R.id.reward_tv_teacher_or_student, "field 'mTvTeacherOrStudentName'");
    view = finder.findRequiredView(source, R.id.reward_tv_subContent, "field 'mTvSubContent'");
    target.mTvSubContent = finder.castView(view, R.id.reward_tv_subContent, "field 'mTvSubContent'");
    view = finder.findRequiredView(source, R.id.reward_rb_star, "field 'mRbStar'");
    target.mRbStar = finder.castView(view, R.id.reward_rb_star, "field 'mRbStar'");
    view = finder.findRequiredView(source, R.id.reward_tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.reward_tv_content, "field 'mTvContent'");
    // This one view both fills mBtnCommunicate and receives the listener that opens the chat.
    view = finder.findRequiredView(source, R.id.reward_btn_communicate, "field 'mBtnCommunicate' and method 'communicate'");
    target.mBtnCommunicate = finder.castView(view, R.id.reward_btn_communicate, "field 'mBtnCommunicate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.communicate();
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind remain attached to the views.
   */
  @Override public void unbind(T target) {
    target.mTvBarTitle = null;
    target.mBtnBack = null;
    target.mTvHeadTitle = null;
    target.mCivAvator = null;
    target.mTvTypeOrClass = null;
    target.mTvTeacherOrStudentName = null;
    target.mTvSubContent = null;
    target.mRbStar = null;
    target.mTvContent = null;
    target.mBtnCommunicate = null;
  }
}
