/*
 * Binds the seven views of an album grid item into the fields of AlbumGridAdapter.VH by id, and
 * clears those fields again on unbind. Each lookup goes through findRequiredView, so a layout that
 * lacks one of these ids fails at bind time with a message naming the field. unbind nulls the same
 * seven fields, so the holder keeps no view references afterwards.
 */
package com.braritor.xxt.album.common.grid;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braritor.xxt.R;

public class AlbumGridAdapter$VH$$ViewBinder<T extends AlbumGridAdapter.VH> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair finds the view and then casts it to the field's declared type. The string
        // gives the field's name for the error message.
        view = finder.findRequiredView(source, R.id.item_album_iv_cover, "field 'ivCover'");
        target.ivCover = finder.castView(view, R.id.item_album_iv_cover, "field 'ivCover'");
        view = finder.findRequiredView(source, R.id.item_album_iv_cover_player, "field 'ivVideoStart'");
        target.ivVideoStart = finder.castView(view, R.id.item_album_iv_cover_player, "field 'ivVideoStart'");
        view = finder.findRequiredView(source, R.id.item_album_progress, "field 'pbProgress'");
        target.pbProgress = finder.castView(view, R.id.item_album_progress, "field 'pbProgress'");
        view = finder.findRequiredView(source, R.id.item_album_cb, "field 'cbSelect'");
        target.cbSelect = finder.castView(view, R.id.item_album_cb, "field 'cbSelect'");
        view = finder.findRequiredView(source, R.id.item_album_count, "field 'tvCount'");
        target.tvCount = finder.castView(view, R.id.item_album_count, "field 'tvCount'");
        view = finder.findRequiredView(source, R.id.item_album_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.item_album_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.item_album_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.item_album_name, "field 'tvName'");
    }

    @Override
    public void unbind(T target) {
        // Fields are cleared in the order they are bound, so a field added to VH needs a line in
        // both methods.
        target.ivCover = null;
        target.ivVideoStart = null;
        target.pbProgress = null;
        target.cbSelect = null;
        target.tvCount = null;
        target.tvTime = null;
        target.tvName = null;
    }
}
