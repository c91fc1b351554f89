/*
 * Binds the empty-state layout of TeachingArticleListFragment by id, failing if the id is missing,
 * and clears the field again on unbind.
 */
package com.braritor.xxt.clazz.teaching.common.article;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.braritor.xxt.R;

public class TeachingArticleListFragment$$ViewBinder<T extends TeachingArticleListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.teaching_ll_empty, "field 'mLlEmpty'");
    target.mLlEmpty = finder.castView(view, R.id.teaching_ll_empty, "field 'mLlEmpty'");
  }

  @Override
  public void unbind(T target) {
    target.mLlEmpty = null;
  }
}
