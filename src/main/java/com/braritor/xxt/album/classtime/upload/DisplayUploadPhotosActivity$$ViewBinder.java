/*
 * Connects DisplayUploadPhotosActivity's five annotated fields to views in its layout: the
 * container, title bar, back button, delete button and title text. bind resolves each id with
 * findRequiredView and casts it into the field. On the back and delete buttons it also installs a
 * DebouncingOnClickListener that calls onClickBack or onClickDelete. unbind nulls the same five
 * fields so the activity releases them.
 */
package com.braritor.xxt.album.classtime.upload;

import android.view.View;

import butterknife.ButterKnife;

import com.braritor.xxt.R;

public class DisplayUploadPhotosActivity$$ViewBinder<T extends DisplayUploadPhotosActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.display_fl_container, "field 'mFlContainer'");
        target.mFlContainer = finder.castView(view, R.id.display_fl_container, "field 'mFlContainer'");
        view = finder.findRequiredView(source, R.id.part_title_bar_simple_rv, "field 'mRvTitleBar'");
        target.mRvTitleBar = finder.castView(view, R.id.part_title_bar_simple_rv, "field 'mRvTitleBar'");
        view = finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mIbLeft' and method 'onClickBack'");
        target.mIbLeft = finder.castView(view, R.id.titlebar_btn_left, "field 'mIbLeft'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
        // Debouncing matters here: a rapid double tap would otherwise post two delete events and
        // remove two photos.
        view = finder.findRequiredView(source, R.id.titlebar_imgbtn_right, "field 'mIbRight' and method 'onClickDelete'");
        target.mIbRight = finder.castView(view, R.id.titlebar_imgbtn_right, "field 'mIbRight'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDelete();
            }
        });
        view = finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
    }

    @Override
    public void unbind(T target) {
        target.mFlContainer = null;
        target.mRvTitleBar = null;
        target.mIbLeft = null;
        target.mIbRight = null;
        target.mTvTitle = null;
    }
}
