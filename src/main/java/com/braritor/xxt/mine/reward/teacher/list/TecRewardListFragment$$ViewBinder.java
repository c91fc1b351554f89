/*
 * Generated ButterKnife binder that fills the fragment's RecyclerView and empty-layout fields from
 * the inflated view and clears both on unbind.
 */
package com.braritor.xxt.mine.reward.teacher.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.braritor.xxt.R;

public class TecRewardListFragment$$ViewBinder<T extends com.braritor.xxt.mine.reward.teacher.list.TecRewardListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the id is missing, so the layout must
    // contain both views.
    view = finder.findRequiredView(source, R.id.reward_rv_list, "field 'mRvReward'");
    target.mRvReward = finder.castView(view, R.id.reward_rv_list, "field 'mRvReward'");
    view = finder.findRequiredView(source, R.id.reward_ll_empty, "field 'mLlEmpty'");
    target.mLlEmpty = finder.castView(view, R.id.reward_ll_empty, "field 'mLlEmpty'");
  }

  @Override
  public void unbind(T target) {
    target.mRvReward = null;
    target.mLlEmpty = null;
  }
}
