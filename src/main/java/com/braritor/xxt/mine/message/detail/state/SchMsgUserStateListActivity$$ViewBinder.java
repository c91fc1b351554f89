/*
 * Connects SchMsgUserStateListActivity's annotated fields to their views: the list, the title text
 * and the left title bar button. The button also gets a click listener that calls onClickLeft, and
 * unbind clears the three fields.
 */
package com.braritor.xxt.mine.message.detail.state;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

public class SchMsgUserStateListActivity$$ViewBinder<T extends SchMsgUserStateListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, so all three views must exist
    // in the activity's layout.
    view = finder.findRequiredView(source, R.id.msg_rv_list, "field 'mRvList'");
    target.mRvList = finder.castView(view, R.id.msg_rv_list, "field 'mRvList'");
    view = finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mIbLeft' and method 'onClickLeft'");
    target.mIbLeft = finder.castView(view, R.id.titlebar_btn_left, "field 'mIbLeft'");
    // DebouncingOnClickListener filters rapid repeated taps before calling onClickLeft.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickLeft();
        }
      });
  }

  @Override public void unbind(T target) {
    // Dropping the references lets the views be released once the activity is unbound.
    target.mRvList = null;
    target.mTvTitle = null;
    target.mIbLeft = null;
  }
}
