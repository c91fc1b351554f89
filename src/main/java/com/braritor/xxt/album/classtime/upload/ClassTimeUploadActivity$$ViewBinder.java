/*
 * Connects ClassTimeUploadActivity's annotated fields to the views in its layout and routes clicks
 * to its onClick. bind looks up each view by resource id with findRequiredView and casts it into
 * the matching field. The cancel button, upload button and album-choice row also get a
 * DebouncingOnClickListener that forwards to target.onClick, while the title, album name and
 * description views get fields only. unbind clears all six fields so the activity stops holding
 * the views. Field names and ids here must match the @Bind and @OnClick declarations in the
 * activity.
 */
package com.braritor.xxt.album.classtime.upload;

import android.view.View;

import butterknife.ButterKnife;

import com.braritor.xxt.R;

public class ClassTimeUploadActivity$$ViewBinder<T extends ClassTimeUploadActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string is what findRequiredView reports if this id is missing from the
        // layout, naming the field and method that depend on it.
        view = finder.findRequiredView(source, R.id.titlebar_tv_left, "field 'mTvBtnCancel' and method 'onClick'");
        target.mTvBtnCancel = finder.castView(view, R.id.titlebar_tv_left, "field 'mTvBtnCancel'");
        // Debouncing ignores a click arriving right after another, so a quick double tap on cancel
        // or upload reaches onClick once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.titlebar_tv_right, "field 'mTvBtnUpload' and method 'onClick'");
        target.mTvBtnUpload = finder.castView(view, R.id.titlebar_tv_right, "field 'mTvBtnUpload'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
        // The whole row is clickable, not just its text, so onClick receives the RelativeLayout's
        // id for album selection.
        view = finder.findRequiredView(source, R.id.class_time_upload_rv_choose_album, "field 'mRvChooseAlbum' and method 'onClick'");
        target.mRvChooseAlbum = finder.castView(view, R.id.class_time_upload_rv_choose_album, "field 'mRvChooseAlbum'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.class_time_upload_tv_albumName, "field 'mTvAlbumName'");
        target.mTvAlbumName = finder.castView(view, R.id.class_time_upload_tv_albumName, "field 'mTvAlbumName'");
        view = finder.findRequiredView(source, R.id.class_time_upload_et_description, "field 'mEtDescription'");
        target.mEtDescription = finder.castView(view, R.id.class_time_upload_et_description, "field 'mEtDescription'");
    }

    @Override
    public void unbind(T target) {
        target.mTvBtnCancel = null;
        target.mTvBtnUpload = null;
        target.mTvTitle = null;
        target.mRvChooseAlbum = null;
        target.mTvAlbumName = null;
        target.mEtDescription = null;
    }
}
