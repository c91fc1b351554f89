/*
 * Binds the upload-homework screen's views into a TeaUploadHomeworkActivity. bind finds each
 * required view by id in source and casts it into the matching field of target. For the five
 * clickable views (back, upload, add receiver, add subject, voice icon) it also attaches a
 * listener that forwards to target.onViewClicked. unbind sets the same fourteen fields back to
 * null. bind has to run after the layout is in place, because findRequiredView throws when an id
 * is not found.
 */
package com.braritor.xxt.clazz.homework.oldhomework.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

public class TeaUploadHomeworkActivity$$ViewBinder<T extends TeaUploadHomeworkActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable serves every lookup, so each listener must be attached before view is
    // reassigned by the next findRequiredView.
    View view;
    // The description string is only used in the exception message when the id is missing, naming
    // the field and method that needed it.
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mBtnLeft' and method 'onViewClicked'");
    target.mBtnLeft = finder.castView(view, R.id.titlebar_btn_left, "field 'mBtnLeft'");
    // DebouncingOnClickListener ignores further clicks until the main thread has run again, so a
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
    // The view with id titlebar_btn_selectAll is stored as mUploadBu, and its clicks reach the
    // publish branch of onViewClicked.
    view = finder.findRequiredView(source, R.id.titlebar_btn_selectAll, "field 'mUploadBu' and method 'onViewClicked'");
    target.mUploadBu = finder.castView(view, R.id.titlebar_btn_selectAll, "field 'mUploadBu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.homework_tv_receiver, "field 'mTvReceiver'");
    target.mTvReceiver = finder.castView(view, R.id.homework_tv_receiver, "field 'mTvReceiver'");
    view = finder.findRequiredView(source, R.id.homework_imgBtn_addReceiver, "field 'mReceiverBu' and method 'onViewClicked'");
    target.mReceiverBu = finder.castView(view, R.id.homework_imgBtn_addReceiver, "field 'mReceiverBu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.homework_et_homeworkContent, "field 'mHomeworkContent'");
    target.mHomeworkContent = finder.castView(view, R.id.homework_et_homeworkContent, "field 'mHomeworkContent'");
    view = finder.findRequiredView(source, R.id.homework_fl_container, "field 'mFlContainer'");
    target.mFlContainer = finder.castView(view, R.id.homework_fl_container, "field 'mFlContainer'");
    view = finder.findRequiredView(source, R.id.homework_tv_receiver_subject, "field 'mReceiverSubject'");
    target.mReceiverSubject = finder.castView(view, R.id.homework_tv_receiver_subject, "field 'mReceiverSubject'");
    view = finder.findRequiredView(source, R.id.homework_tv_subject, "field 'mTvSubject'");
    target.mTvSubject = finder.castView(view, R.id.homework_tv_subject, "field 'mTvSubject'");
    view = finder.findRequiredView(source, R.id.homework_imgBtn_addSubject, "field 'mAddSubject' and method 'onViewClicked'");
    target.mAddSubject = finder.castView(view, R.id.homework_imgBtn_addSubject, "field 'mAddSubject'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view is cast to the ImageView field homeworkCvIbVoice, and clicking it forwards to the
    // voice branch of onViewClicked.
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

  /**
   * Only the fields are cleared; the listeners set in bind stay on the views and still hold
   * target.
   */
  @Override
  public void unbind(T target) {
    target.mBtnLeft = null;
    target.mTvTitle = null;
    target.mUploadBu = null;
    target.mTvReceiver = null;
    target.mReceiverBu = null;
    target.mHomeworkContent = null;
    target.mFlContainer = null;
    target.mReceiverSubject = null;
    target.mTvSubject = null;
    target.mAddSubject = null;
    target.homeworkCvIbVoice = null;
    target.homeworkCvVoice = null;
    target.mTvVoiceTime = null;
    target.mTvVoiceStart = null;
  }
}
