/*
 * Looks up five required views in the activity's layout by resource ID, casts each one to the
 * matching field on the target activity, and wires the back button to onBackClick. unbind clears
 * those same fields so the activity no longer holds the views.
 */
package com.braritor.xxt.clazz.parentcircle.personalhistory;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

public class PersonalPostHistoryActivity$$ViewBinder<T extends PersonalPostHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the ID is missing from the
    // layout, so every listed ID must exist in the activity's content view.
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mIbBack' and method 'onBackClick'");
    target.mIbBack = finder.castView(view, R.id.titlebar_btn_left, "field 'mIbBack'");
    // A debouncing listener is used so that quick repeated taps are collapsed before they reach
    // onBackClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.parent_circle_layout_empty, "field 'mLlEmptyLayout'");
    target.mLlEmptyLayout = finder.castView(view, R.id.parent_circle_layout_empty, "field 'mLlEmptyLayout'");
    view = finder.findRequiredView(source, R.id.personal_post_history_abl_year, "field 'mAblAppBarLayout'");
    target.mAblAppBarLayout = finder.castView(view, R.id.personal_post_history_abl_year, "field 'mAblAppBarLayout'");
    view = finder.findRequiredView(source, R.id.personal_post_history_tv_post_year, "field 'mTvPostYear'");
    target.mTvPostYear = finder.castView(view, R.id.personal_post_history_tv_post_year, "field 'mTvPostYear'");
  }

  @Override public void unbind(T target) {
    target.mIbBack = null;
    target.mTvTitle = null;
    target.mLlEmptyLayout = null;
    target.mAblAppBarLayout = null;
    target.mTvPostYear = null;
  }
}
