/*
 * Wires the review activity's title-bar buttons, title text, album label and apply button to its
 * fields and click handlers. The bind method looks up each view by id, stores it on the target and
 * attaches click listeners. The unbind method clears the stored fields afterwards.
 */
package com.braritor.xxt.album.classtime.examine;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

public class ExaminePhotoActivity$$ViewBinder<T extends com.braritor.xxt.album.classtime.examine.ExaminePhotoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each block finds a view and then either stores it,
    // attaches a listener, or does both.
    View view;
    // A required lookup fails, with this description in its message, when the id is absent from
    // the layout.
    view = finder.findRequiredView(source, R.id.titlebar_imgbtn_switch, "field 'mImgBtnDelete' and method 'onClickDeleteExamPhotos'");
    target.mImgBtnDelete = finder.castView(view, R.id.titlebar_imgbtn_switch, "field 'mImgBtnDelete'");
    // A debouncing listener drops a click that arrives right after another, so a double tap runs
    // the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDeleteExamPhotos();
      }
    });
    view = finder.findRequiredView(source, R.id.titlebar_imgbtn_middle, "field 'mImgBtnSelectAll' and method 'onClickSelectAll'");
    target.mImgBtnSelectAll = finder.castView(view, R.id.titlebar_imgbtn_middle, "field 'mImgBtnSelectAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectAll();
      }
    });
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mIBtnBack' and method 'onClickBack'");
    target.mIBtnBack = finder.castView(view, R.id.titlebar_btn_left, "field 'mIBtnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    // The title only gets a field, with no click handler.
    view = finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.examine_photo_tv_album, "field 'mTvAlbumName' and method 'onClickSelectAlbum'");
    target.mTvAlbumName = finder.castView(view, R.id.examine_photo_tv_album, "field 'mTvAlbumName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only this handler receives the clicked view, because the activity's method takes a View
        // parameter.
        target.onClickSelectAlbum(p0);
      }
    });
    // The apply button gets only a listener, so no field is assigned and unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.examine_photo_imgbtn_apply, "method 'onClickApplyPhotos'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickApplyPhotos();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here; listeners attached in bind stay on the views.
    target.mImgBtnDelete = null;
    target.mImgBtnSelectAll = null;
    target.mIBtnBack = null;
    target.mTvTitle = null;
    target.mTvAlbumName = null;
  }
}
