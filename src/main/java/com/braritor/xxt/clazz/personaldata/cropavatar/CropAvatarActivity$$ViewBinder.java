/*
 * Binds CropAvatarActivity's crop view field and wires its crop and cancel buttons to the
 * activity's handlers, then clears the field on unbind.
 */
package com.braritor.xxt.clazz.personaldata.cropavatar;

import android.view.View;

import com.braritor.xxt.R;

public class CropAvatarActivity$$ViewBinder<T extends com.braritor.xxt.clazz.personaldata.cropavatar.CropAvatarActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the layout lacks this id, so the activity's layout must
        // contain all three views.
        view = finder.findRequiredView(source, R.id.crop_avatar_cv_avatar, "field 'mCropView'");
        target.mCropView = finder.castView(view, R.id.crop_avatar_cv_avatar, "field 'mCropView'");
        view = finder.findRequiredView(source, R.id.crop_avatar_tv_crop, "method 'onCropImage'");
        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a fast
        // double tap does not start two crops.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onCropImage(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.crop_avatar_tv_cancel, "method 'onCancelClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onCancelClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mCropView = null;
    }
}
