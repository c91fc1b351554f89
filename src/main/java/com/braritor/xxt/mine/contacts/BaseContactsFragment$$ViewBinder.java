/*
 * Binds BaseContactsFragment's views for ButterKnife. bind looks up five views by id and casts
 * them into the fragment's fields. It also attaches click listeners to the search opener and the
 * cancel button, and both listeners call onViewClicked. unbind clears the same five fields so the
 * fragment no longer refers to those views.
 */
package com.braritor.xxt.mine.contacts;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;
import com.braritor.xxt.base.view.BladeView;

public class BaseContactsFragment$$ViewBinder<T extends BaseContactsFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is missing from the layout, and castView throws when
        // the view has another type. The quoted text names the field in that error.
        view = finder.findRequiredView(source, R.id.contact_rv_display, "field 'mRvDisplay'");
        target.mRvDisplay = (RecyclerView) finder.castView(view, R.id.contact_rv_display, "field 'mRvDisplay'");
        view = finder.findRequiredView(source, R.id.contact_blade_letter, "field 'mBladeLetter'");
        target.mBladeLetter = (BladeView) finder.castView(view, R.id.contact_blade_letter, "field 'mBladeLetter'");
        view = finder.findRequiredView(source, R.id.contact_et_search_target, "field 'mEtTarget'");
        target.mEtTarget = (EditText) finder.castView(view, R.id.contact_et_search_target, "field 'mEtTarget'");
        view = finder.findRequiredView(source, R.id.contact_rv_search_result, "field 'mRvResult'");
        target.mRvResult = (RecyclerView) finder.castView(view, R.id.contact_rv_search_result, "field 'mRvResult'");
        view = finder.findRequiredView(source, R.id.contact_rl_search, "field 'mContactRlSearch'");
        target.mContactRlSearch = (RelativeLayout) finder.castView(view, R.id.contact_rl_search, "field 'mContactRlSearch'");
        view = finder.findRequiredView(source, R.id.contacts_ll_search, "method 'onViewClicked'");
        // The debouncing listener ignores repeat clicks until the main thread has handled the
        // first one, so a double tap does not open the panel twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Shares onViewClicked with the opener, and the handler tells the two apart by view id.
        view = finder.findRequiredView(source, R.id.contact_tv_search_cancel, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // The click listeners set in bind stay on their views; unbind clears only the field
        // references.
        target.mRvDisplay = null;
        target.mBladeLetter = null;
        target.mEtTarget = null;
        target.mRvResult = null;
        target.mContactRlSearch = null;
    }
}
