/*
 * Generated ButterKnife binder that first runs the parent web view binder, then wires the title
 * bar's left button to onClickBack.
 */
package com.braritor.xxt.mine.score.chart;

import android.view.View;

import butterknife.ButterKnife;

import com.braritor.xxt.R;

public class H5ScoreChartActivity$$ViewBinder<T extends com.braritor.xxt.mine.score.chart.H5ScoreChartActivity> extends com.braritor.xxt.common.web.CommonWebViewProgressActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "method 'onClickBack'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClickBack();
        }
      });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
  }
}
