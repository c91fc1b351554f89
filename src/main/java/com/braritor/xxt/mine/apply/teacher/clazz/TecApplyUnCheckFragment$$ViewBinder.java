/*
 * Binds the fragment's empty-state LinearLayout by id when its view is bound and sets the field
 * back to null on unbind, so mLlEmpty holds a view only between those two calls.
 */
package com.braritor.xxt.mine.apply.teacher.clazz;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.braritor.xxt.R;

public class TecApplyUnCheckFragment$$ViewBinder<T extends TecApplyUnCheckFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.apply_ll_empty, "field 'mLlEmpty'");
    target.mLlEmpty = finder.castView(view, R.id.apply_ll_empty, "field 'mLlEmpty'");
  }

  @Override
  public void unbind(T target) {
    target.mLlEmpty = null;
  }
}
