/*
 * Binds the chat fragment's title bar, root layout, input bar, message list and voice overlay
 * views into its package-visible fields, and clears them again. bind looks up each id in the given
 * source, casts the view to the field's declared type and stores it. It also attaches the back
 * button's click handler. unbind nulls the same ten fields, so the fields can only be used between
 * a bind and the next unbind.
 */
package com.braritor.xxt.mine.bridge.chatroom.chatting.common;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

public class BaseChattingFragment$$ViewBinder<T extends com.braritor.xxt.mine.bridge.chatroom.chatting.common.BaseChattingFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The description string is used only to build the error message when the view is missing.
    // This one lookup serves both the mIvBack field and the onClickBack handler.
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mIvBack' and method 'onClickBack'");
    target.mIvBack = finder.castView(view, R.id.titlebar_btn_left, "field 'mIvBack'");
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap does not call
    // onClickBack twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.chatting_rl_root, "field 'mRootView'");
    target.mRootView = finder.castView(view, R.id.chatting_rl_root, "field 'mRootView'");
    view = finder.findRequiredView(source, R.id.chatting_input_layout, "field 'mInputLayout'");
    target.mInputLayout = finder.castView(view, R.id.chatting_input_layout, "field 'mInputLayout'");
    view = finder.findRequiredView(source, R.id.chatting_rv_msg, "field 'mRvChattingMsg'");
    target.mRvChattingMsg = finder.castView(view, R.id.chatting_rv_msg, "field 'mRvChattingMsg'");
    view = finder.findRequiredView(source, R.id.voice_ll_recording, "field 'mLlRecording'");
    target.mLlRecording = finder.castView(view, R.id.voice_ll_recording, "field 'mLlRecording'");
    view = finder.findRequiredView(source, R.id.voice_ll_cancel, "field 'mLlCancel'");
    target.mLlCancel = finder.castView(view, R.id.voice_ll_cancel, "field 'mLlCancel'");
    view = finder.findRequiredView(source, R.id.voice_ll_loading, "field 'mLlLoading'");
    target.mLlLoading = finder.castView(view, R.id.voice_ll_loading, "field 'mLlLoading'");
    view = finder.findRequiredView(source, R.id.voice_ll_too_short, "field 'mLlTooShort'");
    target.mLlTooShort = finder.castView(view, R.id.voice_ll_too_short, "field 'mLlTooShort'");
    view = finder.findRequiredView(source, R.id.voice_iv_volume, "field 'mIvVolume'");
    target.mIvVolume = finder.castView(view, R.id.voice_iv_volume, "field 'mIvVolume'");
  }

  @Override
  public void unbind(T target) {
    // Dropping every view reference lets the view hierarchy be freed while the fragment object
    // lives on. The click listener set in bind stays on the button view itself.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mRootView = null;
    target.mInputLayout = null;
    target.mRvChattingMsg = null;
    target.mLlRecording = null;
    target.mLlCancel = null;
    target.mLlLoading = null;
    target.mLlTooShort = null;
    target.mIvVolume = null;
  }
}
