/*
 * Binds ApplyMainActivity's title text and back button to their views by id, and routes
 * back-button clicks to onBackClick through a debouncing listener. findRequiredView needs both ids
 * in the inflated layout, and the quoted strings name the field when one is absent. unbind clears
 * both fields.
 */
package com.braritor.xxt.mine.apply.common;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

public class ApplyMainActivity$$ViewBinder<T extends ApplyMainActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mBtnBack' and method 'onBackClick'");
        target.mBtnBack = finder.castView(view, R.id.titlebar_btn_left, "field 'mBtnBack'");
        // Debouncing drops rapid repeat clicks, so one burst of taps calls finish only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onBackClick();
            }
        });
    }

    @Override public void unbind(T target) {
        // Only the field references are cleared; the click listener set in bind stays on the view.
        target.mTvTitle = null;
        target.mBtnBack = null;
    }
}
