/*
 * Connects a SchoolFragment to views in its layout. bind finds each of eight views by resource id
 * through the Butter Knife finder and casts it into a field of the target. It also gives the six
 * module rows a debounced click listener, so a click on any of them reaches the single
 * moduleOnClick handler. unbind nulls the same eight fields, so the fragment no longer holds the
 * views.
 */
package com.braritor.xxt.school.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

public class SchoolFragment$$ViewBinder<T extends com.braritor.xxt.school.fragment.SchoolFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from source, and the quoted text names the field
    // and the method that need the view, so the error points at them.
    view = finder.findRequiredView(source, R.id.school_rl_introduction, "field 'mRlSchoolIntro' and method 'moduleOnClick'");
    target.mRlSchoolIntro = finder.castView(view, R.id.school_rl_introduction, "field 'mRlSchoolIntro'");
    // The listener is set on the found view, so moduleOnClick gets the clicked row as its
    // argument, since all six rows share one handler; DebouncingOnClickListener drops a click that
    // arrives while an earlier one is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moduleOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.school_rl_news, "field 'mRlSchoolNews' and method 'moduleOnClick'");
    target.mRlSchoolNews = finder.castView(view, R.id.school_rl_news, "field 'mRlSchoolNews'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moduleOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.school_rl_annoucement, "field 'mRlSchoolAnnouce' and method 'moduleOnClick'");
    target.mRlSchoolAnnouce = finder.castView(view, R.id.school_rl_annoucement, "field 'mRlSchoolAnnouce'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moduleOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.school_rl_honor, "field 'mRlSchoolHonor' and method 'moduleOnClick'");
    target.mRlSchoolHonor = finder.castView(view, R.id.school_rl_honor, "field 'mRlSchoolHonor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moduleOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.school_rl_life, "field 'mRlSchoolLife' and method 'moduleOnClick'");
    target.mRlSchoolLife = finder.castView(view, R.id.school_rl_life, "field 'mRlSchoolLife'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moduleOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.school_rl_education, "field 'mRlSchoolEdu' and method 'moduleOnClick'");
    target.mRlSchoolEdu = finder.castView(view, R.id.school_rl_education, "field 'mRlSchoolEdu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moduleOnClick(p0);
      }
    });
    // The dot container and the auto-scrolling pager are bound as fields only, with no click
    // listener.
    view = finder.findRequiredView(source, R.id.school_ll_dots, "field 'mLlDots'");
    target.mLlDots = finder.castView(view, R.id.school_ll_dots, "field 'mLlDots'");
    view = finder.findRequiredView(source, R.id.school_autoscrollvp, "field 'mAutoScrollVp'");
    target.mAutoScrollVp = finder.castView(view, R.id.school_autoscrollvp, "field 'mAutoScrollVp'");
  }

  @Override
  public void unbind(T target) {
    // Clears all eight fields set in bind; listeners attached there are not removed here.
    target.mRlSchoolIntro = null;
    target.mRlSchoolNews = null;
    target.mRlSchoolAnnouce = null;
    target.mRlSchoolHonor = null;
    target.mRlSchoolLife = null;
    target.mRlSchoolEdu = null;
    target.mLlDots = null;
    target.mAutoScrollVp = null;
  }
}
