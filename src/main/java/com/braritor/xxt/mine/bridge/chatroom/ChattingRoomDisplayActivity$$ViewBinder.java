/*
 * Binds the activity's required indicator TextView on bind and clears it on unbind.
 */
package com.braritor.xxt.mine.bridge.chatroom;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braritor.xxt.R;

public class ChattingRoomDisplayActivity$$ViewBinder<T extends ChattingRoomDisplayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with the quoted field name when the indicator view is missing from the layout.
    view = finder.findRequiredView(source, R.id.indicator, "field 'mIndicator'");
    target.mIndicator = (TextView) finder.castView(view, R.id.indicator, "field 'mIndicator'");
  }

  @Override public void unbind(T target) {
    target.mIndicator = null;
  }
}
