/*
 * Connects the activity's three title-bar views to its fields and sends clicks on the back and
 * right buttons to onClickBack and onClickHistory; unbind clears the same fields.
 */
package com.braritor.xxt.clazz.homework.oldhomework;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

public class HomeworkMainActivity$$ViewBinder<T extends com.braritor.xxt.clazz.homework.oldhomework.HomeworkMainActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is looked up with findRequiredView, which fails with the given description if the
     * id is missing from the layout. It is then cast into the matching field. The click listeners
     * are DebouncingOnClickListener instances, which drop a click that arrives while an earlier
     * click is still being handled.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
        // The same view variable is reused, so the listener set below goes on the back button, not
        // on the title text.
        view = finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mIvBack' and method 'onClickBack'");
        target.mIvBack = finder.castView(view, R.id.titlebar_btn_left, "field 'mIvBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClickBack();
            }
        });
        view = finder.findRequiredView(source, R.id.titlebar_imgbtn_right, "field 'mIvRight' and method 'onClickHistory'");
        target.mIvRight = finder.castView(view, R.id.titlebar_imgbtn_right, "field 'mIvRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClickHistory();
            }
        });
    }

    /**
     * Only the fields are nulled; the click listeners stay attached to the views.
     */
    @Override public void unbind(T target) {
        target.mTvTitle = null;
        target.mIvBack = null;
        target.mIvRight = null;
    }
}
