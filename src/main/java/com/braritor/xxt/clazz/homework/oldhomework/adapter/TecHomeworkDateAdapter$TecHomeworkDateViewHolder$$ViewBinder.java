/*
 * Binds the four TextView fields of TecHomeworkDateViewHolder, each by its own id. These are mDay,
 * mSubmitCount, mAllcount and mTime. Every lookup is required, so a layout without one of these
 * ids fails in bind with a message naming that field. unbind nulls all four fields again, so the
 * holder no longer refers to the row's views.
 */
package com.braritor.xxt.clazz.homework.oldhomework.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braritor.xxt.R;

public class TecHomeworkDateAdapter$TecHomeworkDateViewHolder$$ViewBinder<T extends TecHomeworkDateAdapter.TecHomeworkDateViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.item_homework_day_tv, "field 'mDay'");
        target.mDay = finder.castView(view, R.id.item_homework_day_tv, "field 'mDay'");
        view = finder.findRequiredView(source, R.id.item_homework_submitcount_tec, "field 'mSubmitCount'");
        target.mSubmitCount = finder.castView(view, R.id.item_homework_submitcount_tec, "field 'mSubmitCount'");
        view = finder.findRequiredView(source, R.id.item_homework_allcount_tec, "field 'mAllcount'");
        target.mAllcount = finder.castView(view, R.id.item_homework_allcount_tec, "field 'mAllcount'");
        view = finder.findRequiredView(source, R.id.item_homework_time, "field 'mTime'");
        target.mTime = finder.castView(view, R.id.item_homework_time, "field 'mTime'");
    }

    @Override public void unbind(T target) {
        target.mDay = null;
        target.mSubmitCount = null;
        target.mAllcount = null;
        target.mTime = null;
    }
}
