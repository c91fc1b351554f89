/*
 * Binds the views of a SendMessageActivity. bind looks up each required view in source by resource
 * id, casts it to the type of its field and stores it on the target. It then gives four label
 * views debounced click listeners that all forward to onClickRadioButton. unbind sets the twelve
 * view fields back to null. bind needs the layout to already exist in source, and unbind is meant
 * to follow a bind on the same target.
 */
package com.braritor.xxt.mine.message.teacher.send.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

/**
 * 自动生成butterknife工具类
 */
public class SendMessageActivity$$ViewBinder<T extends SendMessageActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The one view variable is reused for every lookup. Each pair of lines finds a view and
        // then casts it. findRequiredView fails with an exception that includes the description
        // string when the id is absent, so a layout missing any of these ids stops binding at that
        // point.
        View view;
        view = finder.findRequiredView(source, R.id.titlebar_tv_send, "field 'mTvSend'");
        // castView converts the found view to the declared type of the field, so a view of an
        // incompatible type in the layout fails here instead of at first use.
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
        view = finder.findRequiredView(source, R.id.sendMsg_rg_notificationType, "field 'mRgType'");
        target.mRgType = finder.castView(view, R.id.sendMsg_rg_notificationType, "field 'mRgType'");
        view = finder.findRequiredView(source, R.id.sendMsg_rb_homework, "field 'mRbHomework'");
        target.mRbHomework = finder.castView(view, R.id.sendMsg_rb_homework, "field 'mRbHomework'");
        view = finder.findRequiredView(source, R.id.sendMsg_rb_annoucement, "field 'mRbAnnoucement'");
        target.mRbAnnoucement = finder.castView(view, R.id.sendMsg_rb_annoucement, "field 'mRbAnnoucement'");
        view = finder.findRequiredView(source, R.id.sendMsg_rb_notification, "field 'mRbNotification'");
        target.mRbNotification = finder.castView(view, R.id.sendMsg_rb_notification, "field 'mRbNotification'");
        view = finder.findRequiredView(source, R.id.sendMsg_rb_others, "field 'mRbOthers'");
        target.mRbOthers = finder.castView(view, R.id.sendMsg_rb_others, "field 'mRbOthers'");
        // These four label ids are separate from the radio button ids bound above. Tapping a label
        // is how its matching radio button gets checked, through onClickRadioButton.
        view = finder.findRequiredView(source, R.id.sendMsg_tv_homework, "method 'onClickRadioButton'");
        // DebouncingOnClickListener ignores a second click that arrives before the first has been
        // handled, so a quick double tap reaches onClickRadioButton once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                // p0 is the clicked label view, so onClickRadioButton can switch on its id to
                // choose which radio button to check.
                target.onClickRadioButton(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.sendMsg_tv_notification, "method 'onClickRadioButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.onClickRadioButton(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.sendMsg_tv_annoucement, "method 'onClickRadioButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.onClickRadioButton(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.sendMsg_tv_others, "method 'onClickRadioButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.onClickRadioButton(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared. The click listeners set in bind stay on their views.
        target.mTvSend = null;
        target.mTvTitle = null;
        target.mImgBtnBack = null;
        target.mTvMsgContentNum = null;
        target.mEtMsgContent = null;
        target.mTvReceiver = null;
        target.mImgAddReceiver = null;
        target.mRgType = null;
        target.mRbHomework = null;
        target.mRbAnnoucement = null;
        target.mRbNotification = null;
        target.mRbOthers = null;
    }

}
