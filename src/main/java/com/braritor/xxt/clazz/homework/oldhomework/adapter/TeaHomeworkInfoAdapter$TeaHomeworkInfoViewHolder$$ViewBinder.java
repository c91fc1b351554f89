/*
 * Binds the four fields of TeaHomeworkInfoViewHolder. mCircleImage is a CircleImageView, and
 * mName, mState and mTime are TextViews, each found in the source by its own id. The explicit type
 * arguments to castView fix each cast's target type. Every lookup is required, so a layout missing
 * any of the ids fails in bind with a message naming the field. unbind nulls all four fields, so
 * the holder releases its references to the row's views.
 */
package com.braritor.xxt.clazz.homework.oldhomework.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braritor.xxt.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TeaHomeworkInfoAdapter$TeaHomeworkInfoViewHolder$$ViewBinder<T extends TeaHomeworkInfoAdapter.TeaHomeworkInfoViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tea_info_circle_image, "field 'mCircleImage'");
        target.mCircleImage = finder.<CircleImageView>castView(view, R.id.tea_info_circle_image, "field 'mCircleImage'");
        view = finder.findRequiredView(source, R.id.tea_info_name, "field 'mName'");
        target.mName = finder.<TextView>castView(view, R.id.tea_info_name, "field 'mName'");
        view = finder.findRequiredView(source, R.id.tea_info_state, "field 'mState'");
        target.mState = finder.<TextView>castView(view, R.id.tea_info_state, "field 'mState'");
        view = finder.findRequiredView(source, R.id.tea_info_time, "field 'mTime'");
        target.mTime = finder.<TextView>castView(view, R.id.tea_info_time, "field 'mTime'");
    }

    @Override public void unbind(T target) {
        target.mCircleImage = null;
        target.mName = null;
        target.mState = null;
        target.mTime = null;
    }
}
