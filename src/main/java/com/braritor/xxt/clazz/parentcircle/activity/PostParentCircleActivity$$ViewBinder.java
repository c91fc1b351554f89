/*
 * Connects PostParentCircleActivity's six view fields and three click handlers to its layout for
 * ButterKnife. bind finds each view by id in the given source and casts it into the matching
 * field. For the back button, the send text and the class-choice row, it also attaches a debounced
 * listener that calls back, onPostFinish or chooseClass on the target. unbind only clears the
 * field references.
 */
package com.braritor.xxt.clazz.parentCircle.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

public class PostParentCircleActivity$$ViewBinder<T extends PostParentCircleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing, so every bound id
    // must exist in the layout.
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mBackButton' and method 'back'");
    target.mBackButton = finder.castView(view, R.id.titlebar_btn_left, "field 'mBackButton'");
    // DebouncingOnClickListener absorbs rapid repeated taps, which limits repeated calls into the
    // target's handlers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTitleText'");
    target.mTitleText = finder.castView(view, R.id.titlebar_tv_title, "field 'mTitleText'");
    view = finder.findRequiredView(source, R.id.jzq_context, "field 'mPostEditText'");
    target.mPostEditText = finder.castView(view, R.id.jzq_context, "field 'mPostEditText'");
    view = finder.findRequiredView(source, R.id.titlebar_tv_send, "field 'mTvFinish' and method 'onPostFinish'");
    target.mTvFinish = finder.castView(view, R.id.titlebar_tv_send, "field 'mTvFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPostFinish();
      }
    });
    view = finder.findRequiredView(source, R.id.parent_circle_post_class_tv, "field 'mPostClassTv'");
    target.mPostClassTv = finder.castView(view, R.id.parent_circle_post_class_tv, "field 'mPostClassTv'");
    view = finder.findRequiredView(source, R.id.parent_circle_post_class_rv, "field 'mChooseClassRv' and method 'chooseClass'");
    target.mChooseClassRv = finder.castView(view, R.id.parent_circle_post_class_rv, "field 'mChooseClassRv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chooseClass();
      }
    });
  }

  /**
   * The listeners set in bind stay on the views; only the fields are set to null here.
   */
  @Override public void unbind(T target) {
    target.mBackButton = null;
    target.mTitleText = null;
    target.mPostEditText = null;
    target.mTvFinish = null;
    target.mPostClassTv = null;
    target.mChooseClassRv = null;
  }
}
