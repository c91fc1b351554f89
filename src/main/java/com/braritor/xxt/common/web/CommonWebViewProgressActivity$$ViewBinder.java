/*
 * Binds the web activity's title bar. It looks up the title text and the right image button by id
 * and stores them in the target's fields. It also makes the left button call onClickBack through a
 * debouncing listener, so a quick double tap fires once. findRequiredView fails with the quoted
 * field or method name if the layout lacks that id, and unbind nulls the two fields.
 */
package com.braritor.xxt.common.web;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

public class CommonWebViewProgressActivity$$ViewBinder<T extends CommonWebViewProgressActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
        view = (View) finder.findRequiredView(source, R.id.titlebar_imgbtn_right, "field 'mIvRight'");
        target.mIvRight = finder.castView(view, R.id.titlebar_imgbtn_right, "field 'mIvRight'");
        view = (View) finder.findRequiredView(source, R.id.titlebar_btn_left, "method 'onClickBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClickBack();
            }
        });
    }

    @Override public void unbind(T target) {
        target.mTvTitle = null;
        target.mIvRight = null;
    }
}
