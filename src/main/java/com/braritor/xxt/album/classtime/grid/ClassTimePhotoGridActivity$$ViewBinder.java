/*
 * Connects ClassTimePhotoGridActivity to its layout: bind finds the bottom bar, title text and
 * back button and stores them in the activity's fields, then attaches click listeners that call
 * onClickBack, onClickDelete and onClickUpdateAlbumCover. unbind clears the three fields again.
 * Each lookup uses findRequiredView, which fails with the given description if the id is missing
 * from the layout.
 */
package com.braritor.xxt.album.classtime.grid;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

public class ClassTimePhotoGridActivity$$ViewBinder<T extends ClassTimePhotoGridActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.class_time_photos_ll_bottom, "field 'mLlBottom'");
    target.mLlBottom = finder.castView(view, R.id.class_time_photos_ll_bottom, "field 'mLlBottom'");
    view = finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mBtnBack' and method 'onClickBack'");
    target.mBtnBack = finder.castView(view, R.id.titlebar_btn_left, "field 'mBtnBack'");
    // DebouncingOnClickListener drops a second tap that arrives before it re-arms, so a quick
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    // The delete and cover views have no field; they are looked up only to attach listeners, so
    // unbind has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.class_time_photos_iv_delete, "method 'onClickDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDelete();
      }
    });
    view = finder.findRequiredView(source, R.id.class_time_photos_iv_update_cover, "method 'onClickUpdateAlbumCover'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUpdateAlbumCover();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mLlBottom = null;
    target.mTvTitle = null;
    target.mBtnBack = null;
  }
}
