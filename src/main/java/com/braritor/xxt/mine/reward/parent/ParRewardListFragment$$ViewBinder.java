/*
 * Binds ParRewardListFragment's views. bind looks up four required views by id, casts them into
 * the fragment's fields, and attaches debounced click listeners that call onBackClick and
 * onTitleClick. unbind nulls those four fields, so fragment code that runs after unbind must check
 * them for null, as onSetView and showEmpty do.
 */
package com.braritor.xxt.mine.reward.parent;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

public class ParRewardListFragment$$ViewBinder<T extends ParRewardListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
    // This view is stored in a field and also given a listener. The description string names both,
    // so a missing view reports which binding failed.
    view = (View) finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mIvBack' and method 'onBackClick'");
    target.mIvBack = (ImageButton) finder.castView(view, R.id.titlebar_btn_left, "field 'mIvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.reward_rv_list, "field 'mRvReward'");
    target.mRvReward = (RecyclerView) finder.castView(view, R.id.reward_rv_list, "field 'mRvReward'");
    view = (View) finder.findRequiredView(source, R.id.reward_ll_empty, "field 'mLlEmpty'");
    target.mLlEmpty = (LinearLayout) finder.castView(view, R.id.reward_ll_empty, "field 'mLlEmpty'");
    // The title container is bound only for its click and stored in no field, so unbind has
    // nothing to clear for it.
    view = (View) finder.findRequiredView(source, R.id.titlebar_ll_title, "method 'onTitleClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are dropped here; the click listeners set in bind stay on their
    // views.
    target.mTvTitle = null;
    target.mIvBack = null;
    target.mRvReward = null;
    target.mLlEmpty = null;
  }
}
