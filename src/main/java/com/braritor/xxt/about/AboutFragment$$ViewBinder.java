/*
 * Wires the six rows of the about screen to click handlers on the target fragment. bind looks up
 * each view by id in the source and attaches a listener that calls the matching method. No view is
 * kept in a field, so unbind has nothing to clear.
 */
package com.braritor.xxt.about;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

public class AboutFragment$$ViewBinder<T extends AboutFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. findRequiredView fails with the quoted description if
    // the layout lacks the id, so all six ids must exist in the fragment's layout.
    View view;
    view = finder.findRequiredView(source, R.id.about_tv_help, "method 'onClickHelp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHelp();
      }
    });
    view = finder.findRequiredView(source, R.id.about_tv_setting, "method 'onClickSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSetting();
      }
    });
    view = finder.findRequiredView(source, R.id.about_tv_feedback, "method 'onClickFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFeedback();
      }
    });
    view = finder.findRequiredView(source, R.id.about_tv_share, "method 'onClickShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
    view = finder.findRequiredView(source, R.id.about_tv_developer, "method 'onClickDeveloper'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDeveloper();
      }
    });
    view = finder.findRequiredView(source, R.id.about_tv_exit, "method 'onClickExit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickExit();
      }
    });
  }

  /**
   * Left empty because bind assigns no fields on the target and only attaches listeners to the
   * views.
   */
  @Override
  public void unbind(T target) {
  }
}
