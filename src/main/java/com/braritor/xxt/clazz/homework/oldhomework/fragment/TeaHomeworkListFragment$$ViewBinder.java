/*
 * Binds the teacher list's empty view and submit button by id. It routes the button's click to
 * onViewClicked through a debouncing listener.
 */
package com.braritor.xxt.clazz.homework.oldhomework.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

public class TeaHomeworkListFragment$$ViewBinder<T extends TeaHomeworkListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.file_ll_empty, "field 'mLlEmpty'");
    target.mLlEmpty = finder.castView(view, R.id.file_ll_empty, "field 'mLlEmpty'");
    view = finder.findRequiredView(source, R.id.homework_submit_bu, "field 'mSubmitBu' and method 'onViewClicked'");
    target.mSubmitBu = finder.castView(view, R.id.homework_submit_bu, "field 'mSubmitBu'");
    // The debouncing listener ignores repeated clicks in quick succession, so a fast double tap
    // opens the upload flow only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked();
        }
      });
  }

  /**
   * Only the fields are cleared; the click listener stays on the view.
   */
  @Override public void unbind(T target) {
    target.mLlEmpty = null;
    target.mSubmitBu = null;
  }
}
