/*
 * Connects SickTypesFragment to its layout. The recycler view and the confirm button are found by
 * id and stored in the fragment's fields. A debounced click on confirm calls onViewClicked. unbind
 * clears both fields so they no longer point at destroyed views.
 */
package com.braritor.xxt.mine.attendance.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

public class SickTypesFragment$$ViewBinder<T extends SickTypesFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sick_type_rc, "field 'mTypeRc'");
    target.mTypeRc = finder.castView(view, R.id.sick_type_rc, "field 'mTypeRc'");
    view = finder.findRequiredView(source, R.id.sick_type_confrim, "field 'mTypeConfrim' and method 'onViewClicked'");
    target.mTypeConfrim = finder.castView(view, R.id.sick_type_confrim, "field 'mTypeConfrim'");
    // A single debouncing listener guards the confirm button against a fast double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTypeRc = null;
    target.mTypeConfrim = null;
  }
}
