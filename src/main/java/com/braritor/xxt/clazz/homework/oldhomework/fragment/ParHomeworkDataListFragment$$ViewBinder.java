/*
 * Binds the parent homework fragment's list, submit button and empty view from its inflated layout
 * by id. It clears the same three fields on unbind.
 */
package com.braritor.xxt.clazz.homework.oldhomework.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.braritor.xxt.R;

public class ParHomeworkDataListFragment$$ViewBinder<T extends ParHomeworkDataListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, so the layout must hold all three views; the
    // quoted text names the field in that failure.
    view = finder.findRequiredView(source, R.id.file_mrvl_layout, "field 'mRecyclerview'");
    target.mRecyclerview = finder.castView(view, R.id.file_mrvl_layout, "field 'mRecyclerview'");
    view = finder.findRequiredView(source, R.id.homework_submit_bu, "field 'mButton'");
    target.mButton = finder.castView(view, R.id.homework_submit_bu, "field 'mButton'");
    view = finder.findRequiredView(source, R.id.file_ll_empty, "field 'mEmpty'");
    target.mEmpty = finder.castView(view, R.id.file_ll_empty, "field 'mEmpty'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields stops the fragment from holding views after unbinding.
    target.mRecyclerview = null;
    target.mButton = null;
    target.mEmpty = null;
  }
}
