/*
 * Binds the fragment's mRvGroupList field to the view with id group_rv_list, and sets the field
 * back to null on unbind.
 */
package com.braritor.xxt.mine.message.teach.choose.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.braritor.xxt.R;

public class ContactGroupFragmentV2$$ViewBinder<T extends com.braritor.xxt.mine.message.teach.choose.fragment.ContactGroupFragmentV2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, naming the field in its message.
    view = finder.findRequiredView(source, R.id.group_rv_list, "field 'mRvGroupList'");
    target.mRvGroupList = finder.castView(view, R.id.group_rv_list, "field 'mRvGroupList'");
  }

  @Override public void unbind(T target) {
    target.mRvGroupList = null;
  }

}
