/*
 * Wires PhotoGridActivity to its layout. bind looks up each view by resource id on the given
 * source and casts three of them into the activity's fields. It also attaches click handlers that
 * forward taps on the back button, the delete icon and the cover icon to the matching activity
 * methods. unbind clears only those three fields; the click listeners stay on the views.
 */
package com.braritor.xxt.album.common.photos;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

public class PhotoGridActivity$$ViewBinder<T extends PhotoGridActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.class_time_photos_ll_bottom, "field 'mLlBottom'");
    target.mLlBottom = (LinearLayout) finder.castView(view, R.id.class_time_photos_ll_bottom, "field 'mLlBottom'");
    view = finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
    // The back button is both a field and a click target, so the same view is first cast into
    // mBtnBack and then given its listener.
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mBtnBack' and method 'onClickBack'");
    target.mBtnBack = (ImageButton) finder.castView(view, R.id.titlebar_btn_left, "field 'mBtnBack'");
    // Every click handler here is a DebouncingOnClickListener, which filters out rapid repeat
    // clicks, so a quick double tap does not run the target method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.class_time_photos_iv_delete, "method 'onClickDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickDelete();
      }
    });
    view = finder.findRequiredView(source, R.id.class_time_photos_iv_update_cover, "method 'onClickUpdateAlbumCover'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickUpdateAlbumCover();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mLlBottom = null;
    target.mTvTitle = null;
    target.mBtnBack = null;
  }
}
