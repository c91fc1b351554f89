/*
 * Binds the three title-bar views of a ChooseAlbumActivity to its fields and routes clicks on the
 * back button to onBtnBackClick. unbind later clears those fields. bind needs the activity's
 * layout in place first, because each lookup is required and throws if the id is not found. unbind
 * only nulls the fields and leaves the click listener attached to the view.
 */
package com.braritor.xxt.album.classtime.choose;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braritor.xxt.R;

public class ChooseAlbumActivity$$ViewBinder<T extends ChooseAlbumActivity> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.titlebar_vs_tv_right, "field 'mVsBtnRight'");
        target.mVsBtnRight = finder.castView(view, R.id.titlebar_vs_tv_right, "field 'mVsBtnRight'");
        // One view feeds both the field and the click handler, which is why the description string
        // names both.
        view = finder.findRequiredView(source, R.id.titlebar_btn_left, "field 'mImgBtnBack' and method 'onBtnBackClick'");
        target.mImgBtnBack = finder.castView(view, R.id.titlebar_btn_left, "field 'mImgBtnBack'");
        // DebouncingOnClickListener drops rapid repeated taps, so a quick double tap calls
        // onBtnBackClick once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onBtnBackClick();
            }
        });
        view = finder.findRequiredView(source, R.id.titlebar_tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.titlebar_tv_title, "field 'mTvTitle'");
    }

    @Override
    public void unbind(T target)
    {
        target.mVsBtnRight = null;
        target.mImgBtnBack = null;
        target.mTvTitle = null;
    }
}
