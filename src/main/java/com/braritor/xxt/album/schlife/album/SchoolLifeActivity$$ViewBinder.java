/*
 * Binds SchoolLifeActivity's title text and back button from its layout. It also sends back-button
 * clicks to the activity's back method, and unbind clears both fields again.
 */
package com.braritor.xxt.album.schlife.album;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

public class SchoolLifeActivity$$ViewBinder<T extends SchoolLifeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is missing from the layout, and the description string
        // names the field and method in that error.
        view = finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mBtnBack' and method 'back'");
        target.mBtnBack = finder.castView(view, R.id.titlebar_btn_left, "field 'mBtnBack'");
        // The debouncing listener ignores further clicks until the current one is handled, so a
        // fast double tap calls back() only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // After unbind both view fields are null, so activity code that runs later must not touch
        // them.
        target.mTvTitle = null;
        target.mBtnBack = null;
    }
}
