/*
 * Binds the fragment's views. bind finds the start-recording row and the chosen-voices list in the
 * source view and stores them in the fragment's fields. It also gives the row a debounced click
 * listener that calls onViewClicked. unbind clears both fields.
 */
package com.braritor.xxt.clazz.homework.record.chosen;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

public class HomeworkRecordFragment$$ViewBinder<T extends HomeworkRecordFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with this description if the layout has no such id, so a renamed
        // id shows up as a clear error here.
        view = finder.findRequiredView(source, R.id.homework_record_ll_start, "field 'mLlStartRecord' and method 'onViewClicked'");
        target.mLlStartRecord = finder.castView(view, R.id.homework_record_ll_start, "field 'mLlStartRecord'");
        // The debouncing listener drops clicks that come in quick succession, so a double tap does
        // not open the choice dialog twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.homework_record_rv_chosen, "field 'mRvChosen'");
        target.mRvChosen = finder.castView(view, R.id.homework_record_rv_chosen, "field 'mRvChosen'");
    }

    /**
     * Only the fields are cleared; the click listener stays on the view itself.
     */
    @Override public void unbind(T target) {
        target.mLlStartRecord = null;
        target.mRvChosen = null;
    }
}
