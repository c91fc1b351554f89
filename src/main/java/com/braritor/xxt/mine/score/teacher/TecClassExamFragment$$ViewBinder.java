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

public class TecClassExamFragment$$ViewBinder<T extends TecClassExamFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.score_ctl_class, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.score_ctl_class, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.score_vp_class, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.score_vp_class, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
    // The back button is bound both as a field and to back().
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mIbBack' and method 'back'");
    target.mIbBack = finder.castView(view, R.id.titlebar_btn_left, "field 'mIbBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.titlebar_iv_down, "field 'mIvDown'");
    target.mIvDown = finder.castView(view, R.id.titlebar_iv_down, "field 'mIvDown'");
    // The title layout is bound only as a click target to open the subject dialog, not as a field.
    view = finder.findRequiredView(source, R.id.titlebar_ll_title, "method 'onTitleLayoutClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onTitleLayoutClick();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Clears only the view fields; the click listeners stay attached to the views.
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mTvTitle = null;
    target.mIbBack = null;
    target.mIvDown = null;
  }
}
