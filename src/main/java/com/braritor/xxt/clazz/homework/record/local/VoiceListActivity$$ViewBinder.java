/*
 * Connects a VoiceListActivity instance to its layout: bind looks up each view by resource id,
 * casts it into the matching field and hooks two of the views to the activity's click handler, and
 * unbind clears the fields again. The quoted field and method names only label each lookup in an
 * error message; the assignments are what tie views to fields. Every lookup is required, so bind
 * needs the activity's layout to already hold all of these ids.
 */
package com.braritor.xxt.clazz.homework.record.local;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

public class VoiceListActivity$$ViewBinder<T extends com.braritor.xxt.clazz.homework.record.local.VoiceListActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error quoting the description string when the id is
        // absent, so a layout lacking any of these ids cannot bind.
        view = (View) finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mBtnBack' and method 'onViewClicked'");
        target.mBtnBack = (ImageButton) finder.castView(view, R.id.titlebar_btn_left, "field 'mBtnBack'");
        // DebouncingOnClickListener ignores a click that comes right after one it has just
        // handled, so a quick double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
        target.mTvTitle = (TextView) finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
        view = (View) finder.findRequiredView(source, R.id.titlebar_vs_tv_right, "field 'mVsTvConfirm'");
        target.mVsTvConfirm = (ViewStub) finder.castView(view, R.id.titlebar_vs_tv_right, "field 'mVsTvConfirm'");
        view = (View) finder.findRequiredView(source, R.id.activity_voice_list_rv_list, "field 'mRvList'");
        target.mRvList = (RecyclerView) finder.castView(view, R.id.activity_voice_list_rv_list, "field 'mRvList'");
        view = (View) finder.findRequiredView(source, R.id.activity_voice_list_srl, "field 'mSrlRefresh'");
        target.mSrlRefresh = (SwipeRefreshLayout) finder.castView(view, R.id.activity_voice_list_srl, "field 'mSrlRefresh'");
        view = (View) finder.findRequiredView(source, R.id.activity_voice_list_vs_empty, "field 'mVsEmpty'");
        target.mVsEmpty = (ViewStub) finder.castView(view, R.id.activity_voice_list_vs_empty, "field 'mVsEmpty'");
        view = (View) finder.findRequiredView(source, R.id.activity_voice_list_tv_count, "field 'mTvCount'");
        target.mTvCount = (TextView) finder.castView(view, R.id.activity_voice_list_tv_count, "field 'mTvCount'");
        // The finish button has no field, so it is looked up only to attach a listener; the
        // listener calls the same onViewClicked, which tells the two ids apart.
        view = (View) finder.findRequiredView(source, R.id.activity_voice_list_tv_finish, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the listeners set in bind stay on their views.
        target.mBtnBack = null;
        target.mTvTitle = null;
        target.mVsTvConfirm = null;
        target.mRvList = null;
        target.mSrlRefresh = null;
        target.mVsEmpty = null;
        target.mTvCount = null;
    }

}
