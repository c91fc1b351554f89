/*
 * Butter Knife binder for HornFragment: bind looks up horn_tv_detail in the source, throws if it
 * is missing, casts it and stores it in mTvDetail. unbind clears that field so the fragment keeps
 * no old view.
 */
package com.braritor.xxt.clazz.parentCircle.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braritor.xxt.R;

// Generated code from Butter Knife. Do not modify!
public class HornFragment$$ViewBinder<T extends HornFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.horn_tv_detail, "field 'mTvDetail'");
    target.mTvDetail = finder.castView(view, R.id.horn_tv_detail, "field 'mTvDetail'");
  }

  @Override public void unbind(T target) {
    target.mTvDetail = null;
  }
}
