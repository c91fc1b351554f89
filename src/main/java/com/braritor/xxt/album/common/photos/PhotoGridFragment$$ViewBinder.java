/*
 * Looks up the empty-data view stub by id and stores it in the fragment's mVsNoData field; unbind
 * sets that field back to null.
 */
package com.braritor.xxt.album.common.photos;

import android.view.View;
import android.view.ViewStub;

import butterknife.ButterKnife;

import com.braritor.xxt.R;

public class PhotoGridFragment$$ViewBinder<T extends PhotoGridFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.album_vs_nodata, "field 'mVsNoData'");
    target.mVsNoData = (ViewStub) finder.castView(view, R.id.album_vs_nodata, "field 'mVsNoData'");
  }

  @Override public void unbind(T target) {
    target.mVsNoData = null;
  }
}
