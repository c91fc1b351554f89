/*
 * Looks up every view the homework detail screen needs in the given source by resource id, casts
 * each to the type of its target field and stores it on the activity. The back button, the comment
 * button and the voice play view also get click listeners, and all three forward to the activity's
 * single onViewClicked(View), which tells them apart by id. unbind clears the same fields that
 * bind sets. The voice play view is never stored in a field, so unbind has nothing to clear for
 * it.
 */
package com.braritor.xxt.clazz.homework.oldhomework.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TeaHomeworkDetailActivity$$ViewBinder<T extends TeaHomeworkDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each setOnClickListener therefore attaches to the view
    // found just before it, so a listener must stay directly after its own lookup.
    View view;
    // The description string only names the field and method for the exception that
    // findRequiredView throws when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mBtnLeft' and method 'onViewClicked'");
    target.mBtnLeft = finder.castView(view, R.id.titlebar_btn_left, "field 'mBtnLeft'");
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap on
    // back does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.homework_detail_civ_msgtype, "field 'mCivMsgtype'");
    target.mCivMsgtype = finder.castView(view, R.id.homework_detail_civ_msgtype, "field 'mCivMsgtype'");
    view = finder.findRequiredView(source, R.id.homework_detail_tv_type, "field 'mSubjectName'");
    target.mSubjectName = finder.castView(view, R.id.homework_detail_tv_type, "field 'mSubjectName'");
    view = finder.findRequiredView(source, R.id.homework_detail_tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.homework_detail_tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.homework_detail_img_msgstate, "field 'mMsgstate'");
    target.mMsgstate = finder.castView(view, R.id.homework_detail_img_msgstate, "field 'mMsgstate'");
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
    view = finder.findRequiredView(source, R.id.par_homework_tv_comment, "field 'mTvComment'");
    target.mTvComment = finder.castView(view, R.id.par_homework_tv_comment, "field 'mTvComment'");
    view = finder.findRequiredView(source, R.id.titlebar_btn_selectAll, "field 'mRightBu'");
    target.mRightBu = finder.castView(view, R.id.titlebar_btn_selectAll, "field 'mRightBu'");
    // This view is both stored and clickable: the field lets the activity hide the button after a
    // successful review, and the listener opens the comment dialog.
    view = finder.findRequiredView(source, R.id.homework_detail_do_comment, "field 'mDetailDoComment' and method 'onViewClicked'");
    target.mDetailDoComment = finder.castView(view, R.id.homework_detail_do_comment, "field 'mDetailDoComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.homework_detail_comment_rl, "field 'mCommentRl'");
    target.mCommentRl = finder.castView(view, R.id.homework_detail_comment_rl, "field 'mCommentRl'");
    view = finder.findRequiredView(source, R.id.homework_detail_rl_stu_voice, "field 'mRlVoice'");
    target.mRlVoice = finder.castView(view, R.id.homework_detail_rl_stu_voice, "field 'mRlVoice'");
    view = finder.findRequiredView(source, R.id.homework_detail_stu_voice_time, "field 'mVoiceDuration'");
    target.mVoiceDuration = finder.castView(view, R.id.homework_detail_stu_voice_time, "field 'mVoiceDuration'");
    // This view is looked up only to attach its listener. It has no field, which is why it has no
    // matching line in unbind.
    view = finder.findRequiredView(source, R.id.homework_detail_stu_voice_play, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls every field assigned in bind, in the same order, so the activity drops its view
   * references once unbound.
   */
  @Override
  public void unbind(T target) {
    target.mBtnLeft = null;
    target.mTvTitle = null;
    target.mCivMsgtype = null;
    target.mSubjectName = null;
    target.mTvTime = null;
    target.mMsgstate = null;
    target.mHomeworkContent = null;
    target.mBeginTime = null;
    target.mEndTime = null;
    target.mAllTime = null;
    target.mClassAverage = null;
    target.mTvComment = null;
    target.mRightBu = null;
    target.mDetailDoComment = null;
    target.mCommentRl = null;
    target.mRlVoice = null;
    target.mVoiceDuration = null;
  }
}
