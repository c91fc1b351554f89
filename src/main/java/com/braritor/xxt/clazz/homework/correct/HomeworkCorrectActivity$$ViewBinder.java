/*
 * Binds the correction activity's views. bind looks up each required view by id in the source,
 * casts it to the field's type and stores it on the target, and unbind nulls the same four fields.
 * The description string passed with each lookup names the field in the error raised when a view
 * is missing.
 */
package com.braritor.xxt.clazz.homework.correct;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

@SuppressWarnings("unchecked")
public class HomeworkCorrectActivity$$ViewBinder<T extends com.braritor.xxt.clazz.homework.correct.HomeworkCorrectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mBtnLeft' and method 'onViewClicked'");
    target.mBtnLeft = finder.castView(view, R.id.titlebar_btn_left, "field 'mBtnLeft'");
    // A debouncing listener forwards back-button taps to onViewClicked and ignores rapid repeat
    // taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.homework_correct_vp_show, "field 'mVpShow'");
    target.mVpShow = finder.castView(view, R.id.homework_correct_vp_show, "field 'mVpShow'");
    view = finder.findRequiredView(source, R.id.homework_correct_vs_empty, "field 'mVsEmpty'");
    target.mVsEmpty = finder.castView(view, R.id.homework_correct_vs_empty, "field 'mVsEmpty'");
  }

  /**
   * Only the field references are cleared; the click listener set in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.mBtnLeft = null;
    target.mTvTitle = null;
    target.mVpShow = null;
    target.mVsEmpty = null;
  }
}
