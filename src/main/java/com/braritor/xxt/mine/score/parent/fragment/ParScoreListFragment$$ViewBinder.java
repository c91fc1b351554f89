/*
 * Binds the views of ParScoreListFragment: bind looks up four required views by id in the source,
 * casts each into its field on the target and wires the title-bar left button to target.back(),
 * and unbind clears those same four fields.
 */
package com.braritor.xxt.mine.score.parent.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

public class ParScoreListFragment$$ViewBinder<T extends ParScoreListFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");

    target.mTvTitle = finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");

    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mIbBack' and method 'back'");

    target.mIbBack = finder.castView(view, R.id.titlebar_btn_left, "field 'mIbBack'");

    // The listener is set on the left-button view just found, so tapping it calls back() on the
    // target; DebouncingOnClickListener filters repeated taps before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.back();
        }
      });

    view = finder.findRequiredView(source, R.id.score_mrvl_layout, "field 'mMultiRecyclerViewLayout'");

    target.mMultiRecyclerViewLayout = finder.castView(view, R.id.score_mrvl_layout, "field 'mMultiRecyclerViewLayout'");

    view = finder.findRequiredView(source, R.id.score_ll_empty, "field 'mLlEmpty'");

    target.mLlEmpty = finder.castView(view, R.id.score_ll_empty, "field 'mLlEmpty'");

  }

  @Override
  public void unbind(T target) {

    // After unbind these fields are null, which is why the fragment's showEmpty and hideEmpty
    // check their views for null before using them.
    target.mTvTitle = null;

    target.mIbBack = null;

    target.mMultiRecyclerViewLayout = null;

    target.mLlEmpty = null;

  }

}
