/*
 * Butter Knife binder that runs the base activity's bindings and then routes the title bar's left
 * button to onClickBack, with rapid repeat clicks filtered out.
 */
package com.braritor.xxt.home.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;
import com.braritor.xxt.common.web.CommonWebViewProgressActivity$$ViewBinder;

// Generated code from Butter Knife. Do not modify!
public class H5LongKouXiResourcesActivity$$ViewBinder<T extends H5LongKouXiResourcesActivity> extends CommonWebViewProgressActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first so the inherited views are bound before this subclass adds its
    // listener.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails binding if the layout has no titlebar_btn_left.
    view = (View) finder.findRequiredView(source, R.id.titlebar_btn_left, "method 'onClickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override public void unbind(T target) {
    // Only a listener was added here, so there are no fields to clear beyond those the base
    // unbinds.
    super.unbind(target);

  }
}
