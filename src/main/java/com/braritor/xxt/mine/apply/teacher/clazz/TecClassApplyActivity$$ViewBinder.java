/*
 * Binds the activity's title text and back button for ButterKnife. bind looks up both views by id
 * in the source and stores them on the target, then sends debounced back-button clicks to
 * onBackClick. unbind clears both fields so the activity no longer holds the views.
 */
package com.braritor.xxt.mine.apply.teacher.clazz;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

public class TecClassApplyActivity$$ViewBinder<T extends TecClassApplyActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
        // findRequiredView fails with this description if the layout lacks the left title-bar
        // button, so the activity's layout must include it.
        view = finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mBtnBack' and method 'onBackClick'");
        target.mBtnBack = finder.castView(view, R.id.titlebar_btn_left, "field 'mBtnBack'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onBackClick();
                    }
                });
    }

    @Override
    public void unbind(T target) {
        // Both references are dropped here, so nothing should touch the title or back button after
        // unbind.
        target.mTvTitle = null;
        target.mBtnBack = null;
    }
}
