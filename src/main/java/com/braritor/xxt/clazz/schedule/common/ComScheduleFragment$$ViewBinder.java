/*
 * Binds ComScheduleFragment's course list and empty-state layout fields from the fragment's view
 * and clears both on unbind.
 */
package com.braritor.xxt.clazz.schedule.common;

import android.view.View;

import com.braritor.xxt.R;

public class ComScheduleFragment$$ViewBinder<T extends com.braritor.xxt.clazz.schedule.common.ComScheduleFragment> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Both lookups are required, so the fragment's layout must define both ids or binding
        // throws.
        view = finder.findRequiredView(source, R.id.schedule_rv_course, "field 'mRvCourse'");
        target.mRvCourse = finder.castView(view, R.id.schedule_rv_course, "field 'mRvCourse'");
        view = finder.findRequiredView(source, R.id.schedule_ll_empty, "field 'mLlEmpty'");
        target.mLlEmpty = finder.castView(view, R.id.schedule_ll_empty, "field 'mLlEmpty'");
    }

    @Override
    public void unbind(T target) {
        target.mRvCourse = null;
        target.mLlEmpty = null;
    }
}
