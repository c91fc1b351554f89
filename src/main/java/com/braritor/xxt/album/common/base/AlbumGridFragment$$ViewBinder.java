/*
 * Binds the no-data ViewStub of an AlbumGridFragment by id, and clears the field again on unbind.
 */
package com.braritor.xxt.album.common.base;

import android.view.View;
import android.view.ViewStub;

import butterknife.ButterKnife;

import com.braritor.xxt.R;

public class AlbumGridFragment$$ViewBinder<T extends com.braritor.xxt.album.common.base.AlbumGridFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup raises an error when the id is missing instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.album_vs_nodata, "field 'mVsNoData'");
    target.mVsNoData = finder.castView(view, R.id.album_vs_nodata, "field 'mVsNoData'");
  }

  @Override public void unbind(T target) {
    target.mVsNoData = null;
  }
}
