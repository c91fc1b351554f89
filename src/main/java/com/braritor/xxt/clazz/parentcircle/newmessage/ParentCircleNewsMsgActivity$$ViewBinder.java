/*
 * Connects ParentCircleNewsMsgActivity's layout to its fields and click handlers. bind looks up
 * the recycler view and the empty layout by id and stores them in the target. It also wires the
 * title bar's left and right buttons to onBackClick and onClearClick. unbind only clears the two
 * field references; the listeners stay on their views.
 */
package com.braritor.xxt.clazz.parentcircle.newmessage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

// Generated code from Butter Knife. Do not modify!
public class ParentCircleNewsMsgActivity$$ViewBinder<T extends ParentCircleNewsMsgActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView requires each id to be present in the source layout.
    view = finder.findRequiredView(source, R.id.parent_circle_new_msg_rv_recycler_view, "field 'mRvRecyclerView'");
    target.mRvRecyclerView = finder.castView(view, R.id.parent_circle_new_msg_rv_recycler_view, "field 'mRvRecyclerView'");
    view = finder.findRequiredView(source, R.id.parent_circle_new_msg_ll_layout_empty, "field 'mLlEmptyLayout'");
    target.mLlEmptyLayout = finder.castView(view, R.id.parent_circle_new_msg_ll_layout_empty, "field 'mLlEmptyLayout'");
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "method 'onBackClick'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // cannot fire the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onBackClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.titlebar_imgbtn_right, "method 'onClearClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClearClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mRvRecyclerView = null;
    target.mLlEmptyLayout = null;
  }
}
