/*
 * Wires the article activity's right title-bar button and read-count text onto its fields, after
 * the parent binder's views. The finder fails if either view is missing, and button clicks are
 * routed to onShareClick. unbind clears both fields after the parent's unbind.
 */
package com.braritor.xxt.common.web.article;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;
import com.braritor.xxt.common.web.CommonWebViewProgressActivity$$ViewBinder;

public class H5ArticleActivity$$ViewBinder<T extends H5ArticleActivity> extends CommonWebViewProgressActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = (View) finder.findRequiredView(source, R.id.titlebar_imgbtn_right, "field 'mIbRightButton' and method 'onShareClick'");
        target.mIbRightButton = finder.castView(view, R.id.titlebar_imgbtn_right, "field 'mIbRightButton'");
        // Clicks go through ButterKnife's debouncing listener, which drops a click that arrives
        // while an earlier one is still being debounced.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onShareClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.web_tv_read_count, "field 'mTvReadCount'");
        target.mTvReadCount = finder.castView(view, R.id.web_tv_read_count, "field 'mTvReadCount'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        target.mIbRightButton = null;
        target.mTvReadCount = null;
    }
}
