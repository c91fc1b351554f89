/*
 * ButterKnife binder for the teacher class list fragment: bind finds the required class list
 * RecyclerView in the source and assigns it to mRecyclerView, and unbind clears that field again.
 */
package com.braritor.xxt.mine.apply.teacher.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.braritor.xxt.R;

public class TecApplyClassListFragment$$ViewBinder<T extends TecApplyClassListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.class_rv_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.class_rv_list, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
