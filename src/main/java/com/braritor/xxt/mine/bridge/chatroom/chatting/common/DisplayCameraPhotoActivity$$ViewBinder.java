/*
 * Connects DisplayCameraPhotoActivity to its layout. bind looks up the photo view, the send view
 * and the cancel view in source, and stores the first two in the activity's fields. It routes
 * clicks on send and cancel to onClickSend and onClickCancel through Butter Knife's debouncing
 * listener. unbind clears the two fields again.
 */
package com.braritor.xxt.mine.bridge.chatroom.chatting.common;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;
import com.evsatro.mothership.view.TouchImageView;

// Generated code from Butter Knife. Do not modify!
public class DisplayCameraPhotoActivity$$ViewBinder<T extends DisplayCameraPhotoActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws if the ID is absent, naming the field or method in its message.
    View view1 = (View) finder.findRequiredView(source, R.id.display_iv_photo, "field 'mIvPhoto'");
    target.mIvPhoto = (TouchImageView) finder.castView(view1, R.id.display_iv_photo, "field 'mIvPhoto'");
    View view2 = (View) finder.findRequiredView(source, R.id.display_tv_send,
        "field 'mTvSend' and method 'onClickSend'");
    target.mTvSend = (TextView) finder.castView(view2, R.id.display_tv_send, "field 'mTvSend'");
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSend();
      }
    });
    View view3 = (View) finder.findRequiredView(source, R.id.display_tv_cancel, "method 'onClickCancel'");
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mIvPhoto = null;
    target.mTvSend = null;
  }
}
