/*
 * Binds the list activity's three view fields by id and routes clicks on the title bar's left
 * button to its onClickLeft. bind must run after the content view exists, because each lookup is
 * required and fails when the id is absent. unbind clears the fields again.
 */
package com.braritor.xxt.mine.message.details.state;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

public class SchMsgUserStateListActivity$$ViewBinder<T extends SchMsgUserStateListActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string is used only in the error ButterKnife raises when a required view
        // is missing.
        view = finder.findRequiredView(source, R.id.msg_rv_list, "field 'mRvList'");
        target.mRvList = finder.castView(view, R.id.msg_rv_list, "field 'mRvList'");
        view = finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mIbLeft' and method 'onClickLeft'");
        target.mIbLeft = finder.castView(view, R.id.titlebar_btn_left, "field 'mIbLeft'");
        // DebouncingOnClickListener drops further clicks that arrive before the current one has
        // been handled, so fast repeated taps do not call onClickLeft twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClickLeft();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields releases the views so the activity no longer holds them after
        // unbinding.
        target.mRvList = null;
        target.mTvTitle = null;
        target.mIbLeft = null;
    }
}
