/*
 * Binds ScheduleMainActivity's title text and back button fields and routes back-button clicks to
 * onClickBack, clearing both fields on unbind.
 */
package com.braritor.xxt.clazz.schedule;

import android.view.View;

import com.braritor.xxt.R;

public class ScheduleMainActivity$$ViewBinder<T extends com.braritor.xxt.clazz.schedule.ScheduleMainActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
        // One lookup serves both the field and the click listener, so the description names both
        // for the error message if the view is missing.
        view = finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mBtnBack' and method 'onClickBack'");
        target.mBtnBack = finder.castView(view, R.id.titlebar_btn_left, "field 'mBtnBack'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                // onClickBack takes no argument, so the clicked view is not passed on.
                target.onClickBack();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mTvTitle = null;
        target.mBtnBack = null;
    }
}
