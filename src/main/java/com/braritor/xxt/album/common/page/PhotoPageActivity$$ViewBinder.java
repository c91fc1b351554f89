/*
 * Looks up the views of the photo pager layout in the given source and stores them in the
 * activity's fields. It also attaches click listeners that send delete taps to deletePhoto and
 * share taps to onShareClick. findRequiredView fails when an id is absent from the layout, so bind
 * must run after the layout is set. unbind clears the three view fields again.
 */
package com.braritor.xxt.album.common.page;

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
        view = finder.findRequiredView(source, R.id.image_pager_tv_content, "field 'mTvImageName'");
        target.mTvImageName = finder.castView(view, R.id.image_pager_tv_content, "field 'mTvImageName'");
        view = finder.findRequiredView(source, R.id.image_pager_ll_topbar, "field 'mLlTopBar'");
        target.mLlTopBar = finder.castView(view, R.id.image_pager_ll_topbar, "field 'mLlTopBar'");
        // This one lookup serves two purposes: it fills the mIvDelete field, and its view receives
        // the delete click listener.
        view = finder.findRequiredView(source, R.id.photo_pager_iv_delete, "field 'mIvDelete' and method 'deletePhoto'");
        target.mIvDelete = finder.castView(view, R.id.photo_pager_iv_delete, "field 'mIvDelete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.deletePhoto();
            }
        });
        // The share view is not stored in any field. Only its listener is attached, and that
        // listener passes the clicked view on to onShareClick.
        view = finder.findRequiredView(source, R.id.photo_pager_iv_share, "method 'onShareClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareClick(p0);
            }
        });
    }

    /**
     * Only the fields are cleared here; the click listeners remain on their views.
     */
    @Override public void unbind(T target) {
        target.mTvImageName = null;
        target.mLlTopBar = null;
        target.mIvDelete = null;
    }
}
