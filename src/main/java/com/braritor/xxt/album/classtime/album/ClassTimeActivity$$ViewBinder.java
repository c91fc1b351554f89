/*
 * Binds ClassTimeActivity to its layout in the ButterKnife style. bind looks up each required view
 * by id, casts it into one of the activity's package-visible fields, and attaches debounced click
 * listeners that call the activity's handler methods. Three views, the title row, cancel and
 * delete, only receive a listener and are not stored in any field. unbind nulls the seven stored
 * fields again. The description strings passed with each lookup and cast name the field or method,
 * so an error raised for a missing or wrongly typed view can say which one it was.
 */
package com.braritor.xxt.album.classtime.album;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

public class ClassTimeActivity$$ViewBinder<T extends com.braritor.xxt.album.classtime.album.ClassTimeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup, so each setOnClickListener call applies to
    // the view found just before it.
    View view;
    view = finder.findRequiredView(source, R.id.class_time_rl_bottom, "field 'mRlBottom'");
    target.mRlBottom = finder.castView(view, R.id.class_time_rl_bottom, "field 'mRlBottom'");
    view = finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
    // This lookup serves both a field and a click method, which is why its description names both
    // while the cast names only the field.
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mBtnBack' and method 'back'");
    target.mBtnBack = finder.castView(view, R.id.titlebar_btn_left, "field 'mBtnBack'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap does not run
    // back() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.class_time_iv_edit, "field 'mIvEdit' and method 'onClickEditAlbumName'");
    target.mIvEdit = finder.castView(view, R.id.class_time_iv_edit, "field 'mIvEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEditAlbumName();
      }
    });
    view = finder.findRequiredView(source, R.id.titlebar_imgbtn_right_second, "field 'mImgBtnExamine' and method 'onClickExamine'");
    target.mImgBtnExamine = finder.castView(view, R.id.titlebar_imgbtn_right_second, "field 'mImgBtnExamine'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickExamine();
      }
    });
    view = finder.findRequiredView(source, R.id.titlebar_imgbtn_right, "field 'mImgBtnAdd' and method 'onClickUpload'");
    target.mImgBtnAdd = finder.castView(view, R.id.titlebar_imgbtn_right, "field 'mImgBtnAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickUpload();
      }
    });
    view = finder.findRequiredView(source, R.id.titlebar_iv_down, "field 'mIvDownArrow'");
    target.mIvDownArrow = finder.castView(view, R.id.titlebar_iv_down, "field 'mIvDownArrow'");
    // The whole title row opens the class switcher; the activity decides whether switching is
    // allowed.
    view = finder.findRequiredView(source, R.id.titlebar_ll_title, "method 'switchClass'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchClass();
      }
    });
    view = finder.findRequiredView(source, R.id.class_time_tv_cancel, "method 'cancleMultiMode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancleMultiMode();
      }
    });
    view = finder.findRequiredView(source, R.id.class_time_iv_delete, "method 'deleteAlbums'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteAlbums();
      }
    });
  }

  /**
   * Only the stored fields are cleared; the click listeners remain attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.mRlBottom = null;
    target.mTvTitle = null;
    target.mBtnBack = null;
    target.mIvEdit = null;
    target.mImgBtnExamine = null;
    target.mImgBtnAdd = null;
    target.mIvDownArrow = null;
  }
}
