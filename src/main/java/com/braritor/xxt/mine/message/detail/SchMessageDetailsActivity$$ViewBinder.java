/*
 * Connects the message detail screen's layout views to the activity's fields and click handlers,
 * and clears those fields again later. bind looks up each view by resource id through the finder,
 * casts it to the field's type and stores it on the target. For the back button, the unread member
 * card and the received and unreceived rows, it also installs a click listener that calls the
 * matching target method. unbind nulls every view field that bind set but leaves the listeners
 * attached to the views.
 */
package com.braritor.xxt.mine.message.detail;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

public class SchMessageDetailsActivity$$ViewBinder<T extends com.braritor.xxt.mine.message.detail.SchMessageDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is not found in the source,
    // so every view listed here must exist in the layout.
    view = finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.msg_detail_civ_msgtype, "field 'mImgMsgType'");
    target.mImgMsgType = finder.castView(view, R.id.msg_detail_civ_msgtype, "field 'mImgMsgType'");
    view = finder.findRequiredView(source, R.id.msg_detail_img_msgstate, "field 'mImgMsgState'");
    target.mImgMsgState = finder.castView(view, R.id.msg_detail_img_msgstate, "field 'mImgMsgState'");
    view = finder.findRequiredView(source, R.id.msg_detail_tv_msgcontent, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.msg_detail_tv_msgcontent, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.msg_detail_tv_type, "field 'mTvMsgType'");
    target.mTvMsgType = finder.castView(view, R.id.msg_detail_tv_type, "field 'mTvMsgType'");
    view = finder.findRequiredView(source, R.id.msg_detail_tv_time, "field 'mTvMsgTime'");
    target.mTvMsgTime = finder.castView(view, R.id.msg_detail_tv_time, "field 'mTvMsgTime'");
    // This view backs both a field and a click method, so the same local reference is cast for the
    // field and then given the listener.
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mImgBtnBack' and method 'back'");
    target.mImgBtnBack = finder.castView(view, R.id.titlebar_btn_left, "field 'mImgBtnBack'");
    // DebouncingOnClickListener ignores further clicks that arrive in quick succession, so a rapid
    // double tap calls back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.details_tv_received, "field 'mTvReceived'");
    target.mTvReceived = finder.castView(view, R.id.details_tv_received, "field 'mTvReceived'");
    view = finder.findRequiredView(source, R.id.details_tv_un_received, "field 'mTvUnReceived'");
    target.mTvUnReceived = finder.castView(view, R.id.details_tv_un_received, "field 'mTvUnReceived'");
    view = finder.findRequiredView(source, R.id.detail_cv_member, "field 'mCvMember'");
    target.mCvMember = finder.castView(view, R.id.detail_cv_member, "field 'mCvMember'");
    view = finder.findRequiredView(source, R.id.detail_fl_photos, "field 'mFlPhotos'");
    target.mFlPhotos = finder.castView(view, R.id.detail_fl_photos, "field 'mFlPhotos'");
    view = finder.findRequiredView(source, R.id.detail_cv_member_unread, "field 'mCvMemberUnread' and method 'onClick'");
    target.mCvMemberUnread = finder.castView(view, R.id.detail_cv_member_unread, "field 'mCvMemberUnread'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    // These two rows have no field on the target; they are looked up only so that click listeners
    // can be attached.
    view = finder.findRequiredView(source, R.id.details_ll_received, "method 'onClickReceived'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickReceived();
      }
    });
    view = finder.findRequiredView(source, R.id.details_ll_un_received, "method 'onClickUnReceived'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickUnReceived();
      }
    });
  }

  /**
   * The activity reaches this through ButterKnife.unbind in onDestroy. After that, any callback
   * that touches these fields sees null.
   */
  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.mImgMsgType = null;
    target.mImgMsgState = null;
    target.mTvContent = null;
    target.mTvMsgType = null;
    target.mTvMsgTime = null;
    target.mImgBtnBack = null;
    target.mTvReceived = null;
    target.mTvUnReceived = null;
    target.mCvMember = null;
    target.mFlPhotos = null;
    target.mCvMemberUnread = null;
  }
}
