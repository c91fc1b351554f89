/*
 * Wires the activity's annotated view fields to the views inflated in its layout. bind looks up
 * each id in source through the finder, casts the view to the field's type and stores it on the
 * target. For the five clickable views it also attaches a listener that forwards to
 * target.onViewClicked. unbind clears the same fifteen fields that bind assigned.
 */
package com.braritor.xxt.clazz.homework.oldhomework.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

/**
 * The generic bound T lets one binder serve ParSubmitHomeworkActivity and any subclass, since
 * every field it writes is declared there.
 */
public class ParSubmitHomeworkActivity$$ViewBinder<T extends ParSubmitHomeworkActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for each lookup, so each listener below is attached to the view
    // found just before it.
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted description names
    // the field and method in that failure. castView then fails if the view is not of the field's
    // declared type.
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mBtnLeft' and method 'onViewClicked'");
    target.mBtnLeft = finder.castView(view, R.id.titlebar_btn_left, "field 'mBtnLeft'");
    // DebouncingOnClickListener drops repeat clicks that arrive before the first one has been
    // dispatched, so a double tap does not, for example, open two dialogs or submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same method, which tells the buttons apart by p0's id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.titlebar_btn_selectAll, "field 'mRightBu' and method 'onViewClicked'");
    target.mRightBu = finder.castView(view, R.id.titlebar_btn_selectAll, "field 'mRightBu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.homewrok_par_cir_header, "field 'mCirHeader'");
    target.mCirHeader = finder.castView(view, R.id.homewrok_par_cir_header, "field 'mCirHeader'");
    view = finder.findRequiredView(source, R.id.homework_par_subjectName, "field 'mSubjectName'");
    target.mSubjectName = finder.castView(view, R.id.homework_par_subjectName, "field 'mSubjectName'");
    view = finder.findRequiredView(source, R.id.par_homework_begintime, "field 'mBegintime'");
    target.mBegintime = finder.castView(view, R.id.par_homework_begintime, "field 'mBegintime'");
    view = finder.findRequiredView(source, R.id.homework_cardview_begin, "field 'mCardviewBegin' and method 'onViewClicked'");
    target.mCardviewBegin = finder.castView(view, R.id.homework_cardview_begin, "field 'mCardviewBegin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.par_homework_endtime, "field 'mEndtime'");
    target.mEndtime = finder.castView(view, R.id.par_homework_endtime, "field 'mEndtime'");
    view = finder.findRequiredView(source, R.id.homework_cardview_end, "field 'mCardviewEnd' and method 'onViewClicked'");
    target.mCardviewEnd = finder.castView(view, R.id.homework_cardview_end, "field 'mCardviewEnd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.homework_par_et_msgContent, "field 'mHomeworkContent'");
    target.mHomeworkContent = finder.castView(view, R.id.homework_par_et_msgContent, "field 'mHomeworkContent'");
    view = finder.findRequiredView(source, R.id.homework_par_fl_container, "field 'mFlContainer'");
    target.mFlContainer = finder.castView(view, R.id.homework_par_fl_container, "field 'mFlContainer'");
    // This image view is both bound and clickable, so tapping the recorded voice clip also routes
    // through onViewClicked.
    view = finder.findRequiredView(source, R.id.homework_cv_iv_voice, "field 'homeworkCvIbVoice' and method 'onViewClicked'");
    target.homeworkCvIbVoice = finder.castView(view, R.id.homework_cv_iv_voice, "field 'homeworkCvIbVoice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.homework_fl_voice, "field 'homeworkCvVoice'");
    target.homeworkCvVoice = finder.castView(view, R.id.homework_fl_voice, "field 'homeworkCvVoice'");
    view = finder.findRequiredView(source, R.id.homework_cv_tv_time, "field 'mTvVoiceTime'");
    target.mTvVoiceTime = finder.castView(view, R.id.homework_cv_tv_time, "field 'mTvVoiceTime'");
    view = finder.findRequiredView(source, R.id.homework_tv_voice_start, "field 'mTvVoiceStart'");
    target.mTvVoiceStart = finder.castView(view, R.id.homework_tv_voice_start, "field 'mTvVoiceStart'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field releases the activity's references to its views after unbinding.
    // The click listeners stay attached to the views themselves.
    target.mBtnLeft = null;
    target.mTvTitle = null;
    target.mRightBu = null;
    target.mCirHeader = null;
    target.mSubjectName = null;
    target.mBegintime = null;
    target.mCardviewBegin = null;
    target.mEndtime = null;
    target.mCardviewEnd = null;
    target.mHomeworkContent = null;
    target.mFlContainer = null;
    target.homeworkCvIbVoice = null;
    target.homeworkCvVoice = null;
    target.mTvVoiceTime = null;
    target.mTvVoiceStart = null;
  }
}
