/*
 * Binds the views of HomeworkDetailActivity. bind finds each required view by id in the source,
 * casts it into the matching field on the target, and gives the back button, do-homework button
 * and send button debounced click listeners that all call onViewClicked. unbind clears the six
 * view fields again.
 */
package com.braritor.xxt.clazz.homework.detail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

public class HomeworkDetailActivity$$ViewBinder<T extends HomeworkDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with this description when the id is not in the inflated layout, so
    // each id bound here must exist there.
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mBtnLeft' and method 'onViewClicked'");
    target.mBtnLeft = finder.castView(view, R.id.titlebar_btn_left, "field 'mBtnLeft'");
    // DebouncingOnClickListener drops repeat clicks that come in quick succession, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.homework_detail_rs_layout, "field 'mResizeRelativeLayout'");
    target.mResizeRelativeLayout = finder.castView(view, R.id.homework_detail_rs_layout, "field 'mResizeRelativeLayout'");
    view = finder.findRequiredView(source, R.id.parent_circle_ll_comment, "field 'mRlComment'");
    target.mRlComment = finder.castView(view, R.id.parent_circle_ll_comment, "field 'mRlComment'");
    view = finder.findRequiredView(source, R.id.parent_circle_et_content, "field 'mEtComment'");
    target.mEtComment = finder.castView(view, R.id.parent_circle_et_content, "field 'mEtComment'");
    view = finder.findRequiredView(source, R.id.homework_detail_iv_do_homework, "field 'mIvStuDoHomework' and method 'onViewClicked'");
    target.mIvStuDoHomework = finder.castView(view, R.id.homework_detail_iv_do_homework, "field 'mIvStuDoHomework'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The send button only gets a listener and no field holds it, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.parent_circle_btn_send, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears every bound field. The listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mBtnLeft = null;
    target.mTvTitle = null;
    target.mResizeRelativeLayout = null;
    target.mRlComment = null;
    target.mEtComment = null;
    target.mIvStuDoHomework = null;
  }
}
