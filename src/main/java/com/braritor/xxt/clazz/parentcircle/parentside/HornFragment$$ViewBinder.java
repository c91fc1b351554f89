/*
 * Finds the required horn_tv_detail view through ButterKnife's Finder and casts it into the
 * fragment's mTvDetail field on bind. On unbind it nulls that field so the fragment no longer
 * holds the view.
 */
package com.braritor.xxt.clazz.parentcircle.parentside;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braritor.xxt.R;

public class HornFragment$$ViewBinder<T extends HornFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.horn_tv_detail, "field 'mTvDetail'");
    target.mTvDetail = finder.castView(view, R.id.horn_tv_detail, "field 'mTvDetail'");
  }

  @Override
  public void unbind(T target) {
    target.mTvDetail = null;
  }
}
