/*
 * Wires ShareFileMainActivity's title bar to the activity: it finds three views in the source,
 * casts them into the target's fields, and attaches debounced click listeners that call
 * onClickBack and onClickHistory. unbind clears the fields again.
 */
package com.braritor.xxt.mine.share.common;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

public class ShareFileMainActivity$$ViewBinder<T extends ShareFileMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field if the layout lacks this id, so
    // a missing view fails at bind time rather than later.
    view = finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mIvBack' and method 'onClickBack'");
    target.mIvBack = finder.castView(view, R.id.titlebar_btn_left, "field 'mIvBack'");
    // The debouncing listener drops a second click that arrives before the first is handled, so
    // one tap cannot finish the activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.titlebar_imgbtn_right, "field 'mIvRight' and method 'onClickHistory'");
    target.mIvRight = finder.castView(view, R.id.titlebar_imgbtn_right, "field 'mIvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickHistory();
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.mIvBack = null;
    target.mIvRight = null;
  }
}
