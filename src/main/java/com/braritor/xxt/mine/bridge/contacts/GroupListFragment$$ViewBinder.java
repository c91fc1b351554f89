/*
 * Binds GroupListFragment's mRvGroup to the required view with id group_rv_list, failing if the
 * layout lacks it. unbind sets the field back to null.
 */
package com.braritor.xxt.mine.bridge.contacts;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.braritor.xxt.R;

public class GroupListFragment$$ViewBinder<T extends GroupListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.group_rv_list, "field 'mRvGroup'");
    target.mRvGroup = finder.castView(view, R.id.group_rv_list, "field 'mRvGroup'");
  }

  @Override public void unbind(T target) {
    target.mRvGroup = null;
  }
}
