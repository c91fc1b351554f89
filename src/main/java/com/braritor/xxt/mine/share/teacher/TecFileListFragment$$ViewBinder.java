/*
 * Binds and clears the fragment's empty-state layout: bind finds the required view in source and
 * casts it into mLlEmpty, and unbind sets the field back to null so the fragment stops holding it.
 */
package com.braritor.xxt.mine.share.teacher;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.braritor.xxt.R;

public class TecFileListFragment$$ViewBinder<T extends TecFileListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.file_ll_empty, "field 'mLlEmpty'");
        target.mLlEmpty = finder.castView(view, R.id.file_ll_empty, "field 'mLlEmpty'");
    }

    @Override
    public void unbind(T target) {
        target.mLlEmpty = null;
    }
}
