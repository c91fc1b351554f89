/*
 * Looks up the score screen's views by id in the given source and casts them into five
 * TeacherScoreFragment fields. It also wires two click handlers, each wrapped in ButterKnife's
 * DebouncingOnClickListener and forwarded through doClick. unbind sets those five fields back to
 * null. Every id goes through findRequiredView, so the layout must contain all of them.
 */
package com.braritor.xxt.mine.score.teacher;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.SlidingTabLayout;
import com.braritor.xxt.R;

public class TeacherScoreFragment$$ViewBinder<T extends TeacherScoreFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.score_ctl_class, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.score_ctl_class, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.score_vp_class, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.score_vp_class, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
    // The back button is both stored in mIbBack and given a click listener that calls the
    // fragment's back().
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mIbBack' and method 'back'");
    target.mIbBack = finder.castView(view, R.id.titlebar_btn_left, "field 'mIbBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.titlebar_iv_down, "field 'mIvDown'");
    target.mIvDown = finder.castView(view, R.id.titlebar_iv_down, "field 'mIvDown'");
    // The title container is looked up only to attach the listener for onTitleClick; no field
    // keeps it, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.titlebar_ll_title, "method 'onTitleClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mTvTitle = null;
    target.mIbBack = null;
    target.mIvDown = null;
  }
}
