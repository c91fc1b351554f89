/*
 * Connects the unchecked-list fragment's views to its fields for ButterKnife. bind looks up the
 * empty-state layout and the attendance button by id in the source, assigns them to the target,
 * and routes debounced button clicks to onViewClicked. unbind nulls both fields.
 */
package com.braritor.xxt.mine.apply.teacher.clazz;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

public class TeaApplyUnCheckFragment$$ViewBinder<T extends TeaApplyUnCheckFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.apply_ll_empty, "field 'mLlEmpty'");
        target.mLlEmpty = finder.castView(view, R.id.apply_ll_empty, "field 'mLlEmpty'");
        // The button is stored in mAttendBu here, a different field name from the one the check
        // fragment uses for the same id.
        view = finder.findRequiredView(source, R.id.teacher_apply_today_attendance, "field 'mAttendBu' and method 'onViewClicked'");
        target.mAttendBu = finder.castView(view, R.id.teacher_apply_today_attendance, "field 'mAttendBu'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onViewClicked();
                    }
                });
    }

    @Override
    public void unbind(T target) {
        // The fragment's hideEmpty and showEmpty check for null, which is what these fields become
        // after unbind.
        target.mLlEmpty = null;
        target.mAttendBu = null;
    }
}
