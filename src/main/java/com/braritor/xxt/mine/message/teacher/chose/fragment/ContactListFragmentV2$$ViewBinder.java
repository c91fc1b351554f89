/*
 * Binds ContactListFragmentV2's list view and letter index bar to contact_list_lv and
 * contact_list_bv when the layout is bound. findRequiredView fails if either view is absent, and
 * castView fails if a view has the wrong type. Unbind nulls both fields, so the fragment drops its
 * view references.
 */
package com.braritor.xxt.mine.message.teacher.chose.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.braritor.xxt.R;
import com.braritor.xxt.mine.message.teacher.chose.view.BladeView;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class ContactListFragmentV2$$ViewBinder<T extends ContactListFragmentV2> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.contact_list_lv, "field 'mListView'");
    target.mListView = (ListView) finder.castView(view, R.id.contact_list_lv, "field 'mListView'");
    view = (View) finder.findRequiredView(source, R.id.contact_list_bv, "field 'mBv'");
    target.mBv = (BladeView) finder.castView(view, R.id.contact_list_bv, "field 'mBv'");
  }

  @Override
  public void unbind(T target) {
    target.mListView = null;
    target.mBv = null;
  }
}
