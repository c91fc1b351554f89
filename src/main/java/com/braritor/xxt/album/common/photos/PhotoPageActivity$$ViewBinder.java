/*
 * Connects a PhotoPageActivity to its layout. bind looks up each required view by id in the
 * source, casts it into the target's field and attaches debounced click listeners that forward to
 * the target's deletePhoto and onClick. unbind clears the same three view fields, so the fields
 * are only usable between the two calls.
 */
package com.braritor.xxt.album.common.photos;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

public class PhotoPageActivity$$ViewBinder<T extends PhotoPageActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted description names the field and is used in the error reported when the id is
        // missing or the view has the wrong type.
        view = (View) finder.findRequiredView(source, R.id.image_pager_tv_content, "field 'mTvImageName'");
        target.mTvImageName = (TextView) finder.castView(view, R.id.image_pager_tv_content, "field 'mTvImageName'");
        view = (View) finder.findRequiredView(source, R.id.image_pager_ll_topbar, "field 'mLlTopBar'");
        target.mLlTopBar = (LinearLayout) finder.castView(view, R.id.image_pager_ll_topbar, "field 'mLlTopBar'");
        view = (View) finder.findRequiredView(source, R.id.photo_pager_iv_delete, "field 'mIvDelete' and method 'deletePhoto'");
        target.mIvDelete = (ImageView) finder.castView(view, R.id.photo_pager_iv_delete, "field 'mIvDelete'");
        // The delete icon both fills mIvDelete and forwards clicks to deletePhoto, and the
        // debouncing listener drops a click that follows another too closely, so a double tap does
        // not start two deletions.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.deletePhoto();
            }
        });
        // The share view is not kept in a field; its click passes the view itself so onClick can
        // switch on its id.
        view = (View) finder.findRequiredView(source, R.id.photo_pager_iv_share, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the listeners set in bind stay attached to the views.
        target.mTvImageName = null;
        target.mLlTopBar = null;
        target.mIvDelete = null;
    }
}
