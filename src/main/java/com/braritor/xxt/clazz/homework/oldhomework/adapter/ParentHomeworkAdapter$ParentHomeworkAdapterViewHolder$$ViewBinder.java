/*
 * Binds the four fields of ParentHomeworkAdapterViewHolder. These are itemIv as an image view and
 * itemNameTv, itemIssubmitTv and itemHomeworkTime as text views, each looked up by its own id in
 * the source. Every lookup is required, so a layout missing any of the four ids fails during bind
 * with a message naming that field.
 */
package com.braritor.xxt.clazz.homework.oldhomework.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braritor.xxt.R;

public class ParentHomeworkAdapter$ParentHomeworkAdapterViewHolder$$ViewBinder<T extends ParentHomeworkAdapter.ParentHomeworkAdapterViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.item_homework_iv, "field 'itemIv'");
        target.itemIv = finder.castView(view, R.id.item_homework_iv, "field 'itemIv'");
        view = finder.findRequiredView(source, R.id.item_homework_name_tv, "field 'itemNameTv'");
        target.itemNameTv = finder.castView(view, R.id.item_homework_name_tv, "field 'itemNameTv'");
        view = finder.findRequiredView(source, R.id.item_homework_issubmit_tv, "field 'itemIssubmitTv'");
        target.itemIssubmitTv = finder.castView(view, R.id.item_homework_issubmit_tv, "field 'itemIssubmitTv'");
        view = finder.findRequiredView(source, R.id.item_homework_time, "field 'itemHomeworkTime'");
        target.itemHomeworkTime = finder.castView(view, R.id.item_homework_time, "field 'itemHomeworkTime'");
    }

    @Override public void unbind(T target) {
        // Unbind nulls all four fields, so the holder no longer refers to the item views.
        target.itemIv = null;
        target.itemNameTv = null;
        target.itemIssubmitTv = null;
        target.itemHomeworkTime = null;
    }
}
