/*
 * Connects the activity's layout views to its fields for ButterKnife. bind looks up the back
 * button and the title, stores them on the target and wires the back button's click to
 * onClickBack; unbind clears both references.
 */
package com.braritor.xxt.clazz.homework.common;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

public class LongClickToSaveImageActivity$$ViewBinder<T extends LongClickToSaveImageActivity>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the description string if the view is
        // missing, so both ids must exist in the activity's layout. The fields are assigned
        // directly, so they cannot be private in the activity.
        view = (View) finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mIbLeft' and method 'onClickBack'");
        target.mIbLeft = (ImageButton) finder.castView(view, R.id.titlebar_btn_left, "field 'mIbLeft'");
        // DebouncingOnClickListener drops a click that arrives right after another, so a quick
        // double tap calls onClickBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickBack();
            }
        });

        view = (View) finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
        target.mTvTitle = (TextView) finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");

    }

    @Override
    public void unbind(T target) {
        // Dropping the view references lets the activity's views be released after unbinding.
        target.mIbLeft = null;
        target.mTvTitle = null;

    }
}
