/*
 * Connects TeaApplyClassListFragment to its layout through ButterKnife: bind finds the required
 * class_rv_list view in the given source and stores it in mRecyclerView, and unbind clears that
 * field.
 */
package com.braritor.xxt.mine.apply.teacher.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.braritor.xxt.R;

public class TeaApplyClassListFragment$$ViewBinder<T extends TeaApplyClassListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the layout lacks this id, findRequiredView fails and reports the quoted field
    // description, so the layout and the field must stay in step.
    view = finder.findRequiredView(source, R.id.class_rv_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.class_rv_list, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
