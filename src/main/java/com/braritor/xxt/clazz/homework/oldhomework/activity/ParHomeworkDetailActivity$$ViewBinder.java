/*
 * Connects ParHomeworkDetailActivity's view fields to the views of its layout, and wires six
 * clickable views to the activity's single onViewClicked handler. bind looks up each view by
 * resource id, casts it to the field's type and stores it on the target. For the views that need
 * one, it also attaches a debouncing click listener. unbind later clears the same fields. bind
 * must run after the target's layout is in place, because every lookup is required and fails when
 * its id is absent.
 */
package com.braritor.xxt.clazz.homework.oldhomework.activity;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Being generic over T lets the same binder serve subclasses of the activity. It writes the fields
 * and calls the handler directly, so these must stay non-private in the activity and in the same
 * package.
 */
public class ParHomeworkDetailActivity$$ViewBinder<T extends ParHomeworkDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the Finder searches for views, and target receives them. findRequiredView
   * throws an exception naming the quoted field when the id is missing. castView throws the same
   * way when the found view is not of the field's type. So any layout change that drops or retypes
   * one of these ids breaks binding as soon as the screen starts.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.homework_detail_civ_msgtype, "field 'mDetailCivMsgtype'");
    target.mDetailCivMsgtype = finder.castView(view, R.id.homework_detail_civ_msgtype, "field 'mDetailCivMsgtype'");
    view = finder.findRequiredView(source, R.id.homework_detail_tv_type, "field 'mSubjectName'");
    target.mSubjectName = finder.castView(view, R.id.homework_detail_tv_type, "field 'mSubjectName'");
    view = finder.findRequiredView(source, R.id.homework_detail_tv_time, "field 'mDetailTvTime'");
    target.mDetailTvTime = finder.castView(view, R.id.homework_detail_tv_time, "field 'mDetailTvTime'");
    view = finder.findRequiredView(source, R.id.homework_detail_img_msgstate, "field 'mDetailImgMsgstate'");
    target.mDetailImgMsgstate = finder.castView(view, R.id.homework_detail_img_msgstate, "field 'mDetailImgMsgstate'");
    view = finder.findRequiredView(source, R.id.homework_detail_tv_msgcontent, "field 'mHomeworkContent'");
    target.mHomeworkContent = finder.castView(view, R.id.homework_detail_tv_msgcontent, "field 'mHomeworkContent'");
    view = finder.findRequiredView(source, R.id.top_homework_beginTime, "field 'mBeginTime'");
    target.mBeginTime = finder.castView(view, R.id.top_homework_beginTime, "field 'mBeginTime'");
    view = finder.findRequiredView(source, R.id.top_homework_endTime, "field 'mEndTime'");
    target.mEndTime = finder.castView(view, R.id.top_homework_endTime, "field 'mEndTime'");
    view = finder.findRequiredView(source, R.id.top_homework_all_time, "field 'mAllTime'");
    target.mAllTime = finder.castView(view, R.id.top_homework_all_time, "field 'mAllTime'");
    view = finder.findRequiredView(source, R.id.top_homework_class_average, "field 'mClassAverage'");
    target.mClassAverage = finder.castView(view, R.id.top_homework_class_average, "field 'mClassAverage'");
    view = finder.findRequiredView(source, R.id.homework_detail_cv_time_collection, "field 'mCvTimeCollection'");
    target.mCvTimeCollection = finder.castView(view, R.id.homework_detail_cv_time_collection, "field 'mCvTimeCollection'");
    view = finder.findRequiredView(source, R.id.homework_detail_stu_homeworkcontent, "field 'mStuHomeworkcontent'");
    target.mStuHomeworkcontent = finder.castView(view, R.id.homework_detail_stu_homeworkcontent, "field 'mStuHomeworkcontent'");
    view = finder.findRequiredView(source, R.id.homework_detail_stu_cardview, "field 'mStuCardview'");
    target.mStuCardview = finder.castView(view, R.id.homework_detail_stu_cardview, "field 'mStuCardview'");
    view = finder.findRequiredView(source, R.id.par_homework_tv_comment, "field 'mTvComment'");
    target.mTvComment = finder.castView(view, R.id.par_homework_tv_comment, "field 'mTvComment'");
    // From here, four fields also act as click targets. The same view receives both the field
    // assignment and a listener, and the description string names both uses, so a missing id
    // reports each of them.
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mBtnLeft' and method 'onViewClicked'");
    target.mBtnLeft = finder.castView(view, R.id.titlebar_btn_left, "field 'mBtnLeft'");
    // DebouncingOnClickListener drops clicks that arrive before its posted re-enable has run on
    // the main thread, so a quick double tap calls onViewClicked once. doClick only forwards the
    // clicked view, and onViewClicked tells the buttons apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.titlebar_btn_selectAll, "field 'mBtnRight' and method 'onViewClicked'");
    target.mBtnRight = finder.castView(view, R.id.titlebar_btn_selectAll, "field 'mBtnRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.homework_detail_ib, "field 'mDetailIb' and method 'onViewClicked'");
    target.mDetailIb = finder.castView(view, R.id.homework_detail_ib, "field 'mDetailIb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.homework_detail_do_homework_bu, "field 'mDoHomeworkBu' and method 'onViewClicked'");
    target.mDoHomeworkBu = finder.castView(view, R.id.homework_detail_do_homework_bu, "field 'mDoHomeworkBu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.homework_detail_rl_unupload, "field 'mUnuploadRL'");
    target.mUnuploadRL = finder.castView(view, R.id.homework_detail_rl_unupload, "field 'mUnuploadRL'");
    view = finder.findRequiredView(source, R.id.homework_detail_rl_tea_voice, "field 'mRlTeaVoice'");
    target.mRlTeaVoice = finder.castView(view, R.id.homework_detail_rl_tea_voice, "field 'mRlTeaVoice'");
    view = finder.findRequiredView(source, R.id.homework_detail_tea_voice_time, "field 'mTeaVoiceDuration'");
    target.mTeaVoiceDuration = finder.castView(view, R.id.homework_detail_tea_voice_time, "field 'mTeaVoiceDuration'");
    view = finder.findRequiredView(source, R.id.homework_detail_cv_demand, "field 'mCvDemand'");
    target.mCvDemand = finder.castView(view, R.id.homework_detail_cv_demand, "field 'mCvDemand'");
    view = finder.findRequiredView(source, R.id.homework_detail_rl_stu_voice, "field 'mRlStuVoice'");
    target.mRlStuVoice = finder.castView(view, R.id.homework_detail_rl_stu_voice, "field 'mRlStuVoice'");
    view = finder.findRequiredView(source, R.id.homework_detail_stu_voice_time, "field 'mStuVoiceDuration'");
    target.mStuVoiceDuration = finder.castView(view, R.id.homework_detail_stu_voice_time, "field 'mStuVoiceDuration'");
    // The two voice play views are click targets only. No field holds them, so unbind has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.homework_detail_tea_voice_play, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.homework_detail_stu_voice_play, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls all twenty-four fields that bind assigned, so the activity no longer holds its views and
   * any later access to these fields finds null. The click listeners are not removed and stay
   * attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.mDetailCivMsgtype = null;
    target.mSubjectName = null;
    target.mDetailTvTime = null;
    target.mDetailImgMsgstate = null;
    target.mHomeworkContent = null;
    target.mBeginTime = null;
    target.mEndTime = null;
    target.mAllTime = null;
    target.mClassAverage = null;
    target.mCvTimeCollection = null;
    target.mStuHomeworkcontent = null;
    target.mStuCardview = null;
    target.mTvComment = null;
    target.mBtnLeft = null;
    target.mBtnRight = null;
    target.mDetailIb = null;
    target.mDoHomeworkBu = null;
    target.mUnuploadRL = null;
    target.mRlTeaVoice = null;
    target.mTeaVoiceDuration = null;
    target.mCvDemand = null;
    target.mRlStuVoice = null;
    target.mStuVoiceDuration = null;
  }
}
