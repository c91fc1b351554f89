/*
 * Looks up each view the fragment needs in its layout, casts it into the matching field, and
 * attaches debounced click listeners for the back, publish, horn header and send buttons; unbind
 * clears the same fifteen fields. findRequiredView fails with the given description when an id is
 * missing, so every listed id must exist in the layout the fragment inflates. That includes the
 * title bar, which is still bound even when the fragment hides it for teachers.
 */
package com.braritor.xxt.clazz.parentCircle.fragment;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evsatro.mothership.view.recycler.MultiRecyclerViewLayout;
import com.braritor.xxt.R;
import com.braritor.xxt.clazz.parentCircle.view.ResizeRelativeLayout;
import com.braritor.xxt.school.view.AutoScrollViewPager;

public class ParentCircleCommonFragment$$ViewBinder<T extends ParentCircleCommonFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each field is assigned before the next lookup
    // replaces it.
    View view;
    view = finder.findRequiredView(source, R.id.parent_circle_layout_empty, "field 'mLayoutEmpty'");
    target.mLayoutEmpty = (LinearLayout) finder.castView(view, R.id.parent_circle_layout_empty, "field 'mLayoutEmpty'");
    view = finder.findRequiredView(source, R.id.parent_circle_rs_layout, "field 'mResizeRelativeLayout'");
    target.mResizeRelativeLayout = (ResizeRelativeLayout) finder.castView(view, R.id.parent_circle_rs_layout, "field 'mResizeRelativeLayout'");
    view = finder.findRequiredView(source, R.id.parent_cirlce_title_bar, "field 'mRlTitle'");
    target.mRlTitle = (RelativeLayout) finder.castView(view, R.id.parent_cirlce_title_bar, "field 'mRlTitle'");
    // One lookup serves both the field and the click handler, which is why the description names
    // both.
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mBackButton' and method 'back'");
    target.mBackButton = (ImageButton) finder.castView(view, R.id.titlebar_btn_left, "field 'mBackButton'");
    // The debouncing listener ignores rapid repeat taps, so a fast double tap calls the fragment
    // method only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.parent_circle_rv_layout, "field 'mMultiRecyclerViewLayout'");
    target.mMultiRecyclerViewLayout = (MultiRecyclerViewLayout) finder.castView(view, R.id.parent_circle_rv_layout, "field 'mMultiRecyclerViewLayout'");
    view = finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTitleText'");
    target.mTitleText = (TextView) finder.castView(view, R.id.titlebar_tv_title, "field 'mTitleText'");
    view = finder.findRequiredView(source, R.id.titlebar_tv_send, "field 'mTvPostParentCricle' and method 'postParentCircle'");
    target.mTvPostParentCricle = (TextView) finder.castView(view, R.id.titlebar_tv_send, "field 'mTvPostParentCricle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.postParentCircle();
      }
    });
    view = finder.findRequiredView(source, R.id.parent_circle_ll_comment, "field 'mLlComment'");
    target.mLlComment = (LinearLayout) finder.castView(view, R.id.parent_circle_ll_comment, "field 'mLlComment'");
    view = finder.findRequiredView(source, R.id.parent_circle_et_content, "field 'mEtContent'");
    target.mEtContent = (EditText) finder.castView(view, R.id.parent_circle_et_content, "field 'mEtContent'");
    view = finder.findRequiredView(source, R.id.horn_rl_head, "field 'mRlHornHead' and method 'expandCollapseHorn'");
    target.mRlHornHead = (RelativeLayout) finder.castView(view, R.id.horn_rl_head, "field 'mRlHornHead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.expandCollapseHorn();
      }
    });
    view = finder.findRequiredView(source, R.id.parent_circle_vp_horn, "field 'mVpHorn'");
    target.mVpHorn = (AutoScrollViewPager) finder.castView(view, R.id.parent_circle_vp_horn, "field 'mVpHorn'");
    view = finder.findRequiredView(source, R.id.parent_circle_ll_dots, "field 'mLlDots'");
    target.mLlDots = (LinearLayout) finder.castView(view, R.id.parent_circle_ll_dots, "field 'mLlDots'");
    view = finder.findRequiredView(source, R.id.parent_circle_abl_horn, "field 'mAblHorn'");
    target.mAblHorn = (AppBarLayout) finder.castView(view, R.id.parent_circle_abl_horn, "field 'mAblHorn'");
    view = finder.findRequiredView(source, R.id.horn_iv_icon, "field 'mIvHornIcon'");
    target.mIvHornIcon = (ImageView) finder.castView(view, R.id.horn_iv_icon, "field 'mIvHornIcon'");
    view = finder.findRequiredView(source, R.id.horn_ll_all, "field 'mLlAll'");
    target.mLlAll = (LinearLayout) finder.castView(view, R.id.horn_ll_all, "field 'mLlAll'");
    // The send button gets only a listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.parent_circle_btn_send, "method 'onSendClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendClick();
      }
    });
  }

  /**
   * Nulls every field that bind set but leaves the click listeners on the views. The fragment's
   * empty-layout helpers null-check mLayoutEmpty because of this.
   */
  @Override
  public void unbind(T target) {
    target.mLayoutEmpty = null;
    target.mResizeRelativeLayout = null;
    target.mRlTitle = null;
    target.mBackButton = null;
    target.mMultiRecyclerViewLayout = null;
    target.mTitleText = null;
    target.mTvPostParentCricle = null;
    target.mLlComment = null;
    target.mEtContent = null;
    target.mRlHornHead = null;
    target.mVpHorn = null;
    target.mLlDots = null;
    target.mAblHorn = null;
    target.mIvHornIcon = null;
    target.mLlAll = null;
  }
}
