/*
 * Binds GuideActivity's annotated view fields and click handler to views found in the given
 * source. bind looks up each required view, casts it where the field has a view subtype, and
 * attaches debouncing click listeners. unbind nulls the three view fields so the activity no
 * longer holds those views.
 */
package com.braritor.xxt.common;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.guide_pager, "field 'mVpGuidePager'");
    target.mVpGuidePager = finder.castView(view, R.id.guide_pager, "field 'mVpGuidePager'");
    // guide_v_intoapp is looked up once and used twice: it is stored in mVIntoapp and also given a
    // listener that calls performSkip.
    view = finder.findRequiredView(source, R.id.guide_v_intoapp, "field 'mVIntoapp' and method 'performSkip'");
    target.mVIntoapp = view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.performSkip(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.guide_tv_go, "field 'mTvGo'");
    target.mTvGo = finder.castView(view, R.id.guide_tv_go, "field 'mTvGo'");
    // guide_v_skip has no field, so only its listener is set, and that listener calls the same
    // performSkip as guide_v_intoapp.
    view = finder.findRequiredView(source, R.id.guide_v_skip, "method 'performSkip'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.performSkip(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mVpGuidePager = null;
    target.mVIntoapp = null;
    target.mTvGo = null;
  }
}
