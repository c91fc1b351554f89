/*
 * Binds the parent file list's empty-state layout to mLlEmpty by id; unbind clears that field.
 */
package com.braritor.xxt.mine.share.parent;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.braritor.xxt.R;

public class ParFileListFragment$$ViewBinder<T extends com.braritor.xxt.mine.share.parent.ParFileListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.file_ll_empty, "field 'mLlEmpty'");
    target.mLlEmpty = (LinearLayout) finder.castView(view, R.id.file_ll_empty, "field 'mLlEmpty'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the fragment no longer holds a reference to the view.
    target.mLlEmpty = null;
  }
}
