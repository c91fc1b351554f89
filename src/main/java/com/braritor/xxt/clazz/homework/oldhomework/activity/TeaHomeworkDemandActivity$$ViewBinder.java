/*
 * Wires the activity's seventeen view fields to views found by resource id and gives six of them
 * click listeners that all call the activity's one onViewClicked handler. Every lookup is
 * required, so bind can only run once the activity's layout holds all these ids. unbind later
 * clears the same fields.
 */
package com.braritor.xxt.clazz.homework.oldhomework.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

/**
 * Bounded to the activity so bind and unbind can assign its fields directly; those fields have no
 * access modifier and share this package.
 */
public class TeaHomeworkDemandActivity$$ViewBinder<T extends com.braritor.xxt.clazz.homework.oldhomework.activity.TeaHomeworkDemandActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final so the anonymous listeners can capture it. The single view local is reused for
   * every lookup, so each listener has to be attached right after its own lookup, before view is
   * reassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field and method for the error raised when the id is missing. A
    // view that serves both a field and a click method is looked up only once.
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mBtnLeft' and method 'onViewClicked'");
    // castView converts the found View to the field's declared type, here ImageButton, so a
    // mismatched view type in the layout fails during binding rather than at first use.
    target.mBtnLeft = finder.castView(view, R.id.titlebar_btn_left, "field 'mBtnLeft'");
    // The debouncing listener drops a click that arrives before clicks are re-enabled on the main
    // thread, so a double tap does not fire onViewClicked twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The clicked view itself is forwarded, and onViewClicked picks its branch by that
          // view's id. The ids looked up here and the case labels there must match.
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.homework_detail_tv_type, "field 'mSubjectName'");
    target.mSubjectName = finder.castView(view, R.id.homework_detail_tv_type, "field 'mSubjectName'");
    view = finder.findRequiredView(source, R.id.homework_detail_tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.homework_detail_tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.homework_detail_ib, "field 'homeworkDetailIb' and method 'onViewClicked'");
    target.homeworkDetailIb = finder.castView(view, R.id.homework_detail_ib, "field 'homeworkDetailIb'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.homework_detail_tv_msgcontent, "field 'mHomeworkContent'");
    target.mHomeworkContent = finder.castView(view, R.id.homework_detail_tv_msgcontent, "field 'mHomeworkContent'");
    view = finder.findRequiredView(source, R.id.tv_number_un_upload, "field 'mNumberUnUpload'");
    target.mNumberUnUpload = finder.castView(view, R.id.tv_number_un_upload, "field 'mNumberUnUpload'");
    view = finder.findRequiredView(source, R.id.homework_detail_unupload_member, "field 'mUnuploadMemberCV' and method 'onViewClicked'");
    target.mUnuploadMemberCV = finder.castView(view, R.id.homework_detail_unupload_member, "field 'mUnuploadMemberCV'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_number_un_commented, "field 'mNumberUnCommented'");
    target.mNumberUnCommented = finder.castView(view, R.id.tv_number_un_commented, "field 'mNumberUnCommented'");
    // homework_detail_cv_member feeds mUncommentedCV, while homework_detail_cv_member_unread below
    // feeds mCommentCV. The activity's switch relies on the same pairing.
    view = finder.findRequiredView(source, R.id.homework_detail_cv_member, "field 'mUncommentedCV' and method 'onViewClicked'");
    target.mUncommentedCV = finder.castView(view, R.id.homework_detail_cv_member, "field 'mUncommentedCV'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_number_received, "field 'mNumberReceived'");
    target.mNumberReceived = finder.castView(view, R.id.tv_number_received, "field 'mNumberReceived'");
    view = finder.findRequiredView(source, R.id.homework_detail_cv_member_unread, "field 'mCommentCV' and method 'onViewClicked'");
    target.mCommentCV = finder.castView(view, R.id.homework_detail_cv_member_unread, "field 'mCommentCV'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.homework_detail_civ_msgtype, "field 'mCivMsgtype'");
    target.mCivMsgtype = finder.castView(view, R.id.homework_detail_civ_msgtype, "field 'mCivMsgtype'");
    // The right title-bar button is bound under the titlebar_btn_selectAll id and gets no listener
    // from this binder.
    view = finder.findRequiredView(source, R.id.titlebar_btn_selectAll, "field 'mButnRight'");
    target.mButnRight = finder.castView(view, R.id.titlebar_btn_selectAll, "field 'mButnRight'");
    view = finder.findRequiredView(source, R.id.homework_detail_voice_play, "field 'mDetailVoicePlay' and method 'onViewClicked'");
    target.mDetailVoicePlay = finder.castView(view, R.id.homework_detail_voice_play, "field 'mDetailVoicePlay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.homework_detail_tea_rl, "field 'mDetailVoiceRl'");
    target.mDetailVoiceRl = finder.castView(view, R.id.homework_detail_tea_rl, "field 'mDetailVoiceRl'");
    view = finder.findRequiredView(source, R.id.homework_detail_voice_time, "field 'mVoiceDuration'");
    target.mVoiceDuration = finder.castView(view, R.id.homework_detail_voice_time, "field 'mVoiceDuration'");
  }

  /**
   * Clears each field set in bind so the activity drops its view references; the views and their
   * listeners are left as they are.
   */
  @Override public void unbind(T target) {
    target.mBtnLeft = null;
    target.mTvTitle = null;
    target.mSubjectName = null;
    target.mTvTime = null;
    target.homeworkDetailIb = null;
    target.mHomeworkContent = null;
    target.mNumberUnUpload = null;
    target.mUnuploadMemberCV = null;
    target.mNumberUnCommented = null;
    target.mUncommentedCV = null;
    target.mNumberReceived = null;
    target.mCommentCV = null;
    target.mCivMsgtype = null;
    target.mButnRight = null;
    target.mDetailVoicePlay = null;
    target.mDetailVoiceRl = null;
    target.mVoiceDuration = null;
  }
}
