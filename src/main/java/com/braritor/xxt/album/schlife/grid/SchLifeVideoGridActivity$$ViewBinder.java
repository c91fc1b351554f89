/*
 * Fills the back button and title text view of SchLifeVideoGridActivity from the inflated views by
 * id, and sends back-button clicks to the activity's onClickBack. The unbind method sets both
 * fields back to null so the activity stops holding the views.
 */
package com.braritor.xxt.album.schlife.grid;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

public class SchLifeVideoGridActivity$$ViewBinder<T extends SchLifeVideoGridActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mBtnBack' and method 'onClickBack'");
        target.mBtnBack = finder.castView(view, R.id.titlebar_btn_left, "field 'mBtnBack'");
        // The debouncing listener suppresses rapid repeat clicks, so the activity is not finished
        // twice by one quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
        // findRequiredView fails at once when the title id is missing from the layout.
        view = finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
    }

    @Override
    public void unbind(T target) {
        target.mBtnBack = null;
        target.mTvTitle = null;
    }
}
