/*
 * Connects ParScoreFragment to its layout: bind finds the title text, back button, list container
 * and empty-hint views in source by id, casts each into the matching fragment field and hooks the
 * back button to the fragment's back method; unbind clears those same fields so the fragment no
 * longer holds the views.
 */
package com.braritor.xxt.mine.score.parent;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evsatro.mothership.view.recycler.MultiRecyclerViewLayout;
import com.braritor.xxt.R;

public class ParScoreFragment$$ViewBinder<T extends com.braritor.xxt.mine.score.parent.ParScoreFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mIbBack' and method 'back'");
    target.mIbBack = finder.castView(view, R.id.titlebar_btn_left, "field 'mIbBack'");
    // Taps arrive through a debouncing listener, so a rapid second tap is dropped instead of
    // calling back() twice.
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
    // Clearing these is why the fragment checks its views for null before touching them.
    target.mTvTitle = null;
    target.mIbBack = null;
    target.mMultiRecyclerViewLayout = null;
    target.mLlEmpty = null;
  }
}
