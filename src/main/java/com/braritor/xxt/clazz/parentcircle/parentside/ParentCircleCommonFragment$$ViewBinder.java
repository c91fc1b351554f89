/*
 * Connects ParentCircleCommonFragment to its layout. bind looks up eleven views by id, casts each
 * into the matching fragment field, and attaches debounced click listeners for the back button,
 * the post button and the comment send button. unbind sets the same eleven fields back to null.
 * Every lookup is required, so a layout that lacks any of these ids makes bind fail, and the
 * description string in the error names the field or method involved.
 */
package com.braritor.xxt.clazz.parentcircle.parentside;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

public class ParentCircleCommonFragment$$ViewBinder<T extends ParentCircleCommonFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is absent. castView then casts
    // the found view to the declared type of the field being assigned.
    view = finder.findRequiredView(source, R.id.parent_circle_layout_empty, "field 'mLlEmptyLayout'");
    target.mLlEmptyLayout = finder.castView(view, R.id.parent_circle_layout_empty, "field 'mLlEmptyLayout'");
    view = finder.findRequiredView(source, R.id.parent_circle_rs_layout, "field 'mRrlResizeRelativeLayout'");
    target.mRrlResizeRelativeLayout = finder.castView(view, R.id.parent_circle_rs_layout, "field 'mRrlResizeRelativeLayout'");
    view = finder.findRequiredView(source, R.id.parent_cirlce_title_bar, "field 'mRlTitle'");
    target.mRlTitle = finder.castView(view, R.id.parent_cirlce_title_bar, "field 'mRlTitle'");
    // The back button does two jobs: it fills mIbBack, and its click calls back(). The description
    // string names both so that a failed lookup reports each use.
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mIbBack' and method 'back'");
    target.mIbBack = finder.castView(view, R.id.titlebar_btn_left, "field 'mIbBack'");
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.parent_circle_rv_layout, "field 'mMultiRecyclerViewLayout'");
    target.mMultiRecyclerViewLayout = finder.castView(view, R.id.parent_circle_rv_layout, "field 'mMultiRecyclerViewLayout'");
    view = finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.titlebar_tv_send, "field 'mTvPostParentCircle' and method 'postParentCircle'");
    target.mTvPostParentCircle = finder.castView(view, R.id.titlebar_tv_send, "field 'mTvPostParentCircle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.postParentCircle();
      }
    });
    view = finder.findRequiredView(source, R.id.parent_circle_ll_comment, "field 'mRlComment'");
    target.mRlComment = finder.castView(view, R.id.parent_circle_ll_comment, "field 'mRlComment'");
    view = finder.findRequiredView(source, R.id.parent_circle_et_content, "field 'mEtContent'");
    target.mEtContent = finder.castView(view, R.id.parent_circle_et_content, "field 'mEtContent'");
    view = finder.findRequiredView(source, R.id.parent_circle_abl_horn, "field 'mAblHorn'");
    target.mAblHorn = finder.castView(view, R.id.parent_circle_abl_horn, "field 'mAblHorn'");
    view = finder.findRequiredView(source, R.id.parent_circle_hv_horn, "field 'mHornView'");
    target.mHornView = finder.castView(view, R.id.parent_circle_hv_horn, "field 'mHornView'");
    // The send button has no field. It is looked up only so the onSendClick listener can be
    // attached.
    view = finder.findRequiredView(source, R.id.parent_circle_btn_send, "method 'onSendClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendClick();
      }
    });
  }

  /**
   * Nulls exactly the eleven fields that bind filled, so the fragment stops holding references to
   * these views.
   */
  @Override
  public void unbind(T target) {
    target.mLlEmptyLayout = null;
    target.mRrlResizeRelativeLayout = null;
    target.mRlTitle = null;
    target.mIbBack = null;
    target.mMultiRecyclerViewLayout = null;
    target.mTvTitle = null;
    target.mTvPostParentCircle = null;
    target.mRlComment = null;
    target.mEtContent = null;
    target.mAblHorn = null;
    target.mHornView = null;
  }
}
