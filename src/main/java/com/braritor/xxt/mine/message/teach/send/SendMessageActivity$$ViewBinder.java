/*
 * Connects a SendMessageActivity to its layout. bind looks up each view by resource id in the
 * given source, casts it to the type of the matching field and stores it on the target. The three
 * message-type labels also get click listeners that pass the clicked view to the activity's
 * onClickRadioButton, which switches on the view's id. unbind nulls all thirteen fields again, so
 * bind must run before any of them is read and none may be used after unbind.
 */
package com.braritor.xxt.mine.message.teach.send;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

public class SendMessageActivity$$ViewBinder<T extends SendMessageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The Finder hides whether source is an activity or a view. findRequiredView fails with the
   * quoted description when the id is not found, rather than returning null. castView fails the
   * same way when the view is not of the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_tv_send, "field 'mTvSend'");
    target.mTvSend = finder.castView(view, R.id.titlebar_tv_send, "field 'mTvSend'");
    view = finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mImgBtnBack'");
    target.mImgBtnBack = finder.castView(view, R.id.titlebar_btn_left, "field 'mImgBtnBack'");
    view = finder.findRequiredView(source, R.id.sendMsg_tv_contentNum, "field 'mTvMsgContentNum'");
    target.mTvMsgContentNum = finder.castView(view, R.id.sendMsg_tv_contentNum, "field 'mTvMsgContentNum'");
    view = finder.findRequiredView(source, R.id.sendMsg_et_msgContent, "field 'mEtMsgContent'");
    target.mEtMsgContent = finder.castView(view, R.id.sendMsg_et_msgContent, "field 'mEtMsgContent'");
    view = finder.findRequiredView(source, R.id.sendMsg_tv_receiver, "field 'mTvReceiver'");
    target.mTvReceiver = finder.castView(view, R.id.sendMsg_tv_receiver, "field 'mTvReceiver'");
    view = finder.findRequiredView(source, R.id.sendMsg_imgBtn_addReceiver, "field 'mImgAddReceiver'");
    target.mImgAddReceiver = finder.castView(view, R.id.sendMsg_imgBtn_addReceiver, "field 'mImgAddReceiver'");
    view = finder.findRequiredView(source, R.id.sendMsg_tv_notification, "field 'mTvNotification' and method 'onClickRadioButton'");
    target.mTvNotification = finder.castView(view, R.id.sendMsg_tv_notification, "field 'mTvNotification'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a fast double tap reaches onClickRadioButton once. The notice and other labels
    // below are wired the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRadioButton(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sendMsg_tv_notice, "field 'mTvNotice' and method 'onClickRadioButton'");
    target.mTvNotice = finder.castView(view, R.id.sendMsg_tv_notice, "field 'mTvNotice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRadioButton(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sendMsg_tv_others, "field 'mTvOther' and method 'onClickRadioButton'");
    target.mTvOther = finder.castView(view, R.id.sendMsg_tv_others, "field 'mTvOther'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRadioButton(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sendMsg_iv_notification, "field 'mIvNotification'");
    target.mIvNotification = finder.castView(view, R.id.sendMsg_iv_notification, "field 'mIvNotification'");
    view = finder.findRequiredView(source, R.id.sendMsg_iv_notice, "field 'mIvNotice'");
    target.mIvNotice = finder.castView(view, R.id.sendMsg_iv_notice, "field 'mIvNotice'");
    view = finder.findRequiredView(source, R.id.sendMsg_iv_other, "field 'mIvOther'");
    target.mIvOther = finder.castView(view, R.id.sendMsg_iv_other, "field 'mIvOther'");
  }

  /**
   * Clears every field that bind assigned, so the activity holds no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.mTvSend = null;
    target.mTvTitle = null;
    target.mImgBtnBack = null;
    target.mTvMsgContentNum = null;
    target.mEtMsgContent = null;
    target.mTvReceiver = null;
    target.mImgAddReceiver = null;
    target.mTvNotification = null;
    target.mTvNotice = null;
    target.mTvOther = null;
    target.mIvNotification = null;
    target.mIvNotice = null;
    target.mIvOther = null;
  }
}
