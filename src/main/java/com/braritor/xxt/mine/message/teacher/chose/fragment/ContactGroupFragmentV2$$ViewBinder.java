/*
 * Binds ContactGroupFragmentV2's list field to the group_rv_list view when its layout is bound;
 * findRequiredView fails if the view is absent. Unbind clears the field, so the fragment holds no
 * view reference.
 */
package com.braritor.xxt.mine.message.teacher.chose.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.braritor.xxt.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class ContactGroupFragmentV2$$ViewBinder<T extends ContactGroupFragmentV2> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.group_rv_list, "field 'mRvGroupList'");
    target.mRvGroupList = (RecyclerView) finder.castView(view, R.id.group_rv_list, "field 'mRvGroupList'");
  }

  @Override
  public void unbind(T target) {
    target.mRvGroupList = null;
  }
}
