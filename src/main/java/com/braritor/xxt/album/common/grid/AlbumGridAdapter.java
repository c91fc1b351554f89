/*
 * Shows album cards in a selectable grid. Each bind resets the card to a placeholder, then fills
 * in the album name, a count, a time and, for video albums, a play icon, and loads the cover from
 * the server while updating a progress bar. Selection state comes from the base adapter and
 * appears in a checkbox that is visible only while the adapter is selectable. VH gets its views
 * through the ButterKnife binder for this holder.
 */
package com.braritor.xxt.album.common.grid;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evsatro.mothership.utils.Check;
import com.seldaro.imagepicker.list.selectable.SelectableListAdapter;
import com.braritor.xxt.R;
import com.braritor.xxt.album.common.bean.AlbumInfoBean;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.image.CommonImageLoader;

public class AlbumGridAdapter extends SelectableListAdapter<AlbumGridAdapter.VH, AlbumInfoBean> {
    private boolean isSelectable;
    private View.OnClickListener mSelectListener;

    public void setSelectListener(View.OnClickListener listener) {
        mSelectListener = listener;
    }

    public AlbumGridAdapter(boolean isSelectable) {
        this.isSelectable = isSelectable;
    }

    /**
     * 设置当前是否可选择
     *
     * @param selectable 是否可选择
     */
    public void setSelectable(boolean selectable) {
        // Only rows bound after this call use the new value. Rows already on screen keep their
        // checkbox visibility until they are bound again.
        isSelectable = selectable;
    }

    @Override
    public void onBindVH(VH holder, int position, AlbumInfoBean albumInfoBean, boolean isSelected) {
        // A null type counts as 1. Only type 2 selects the video placeholder and the play icon, so
        // any other value is drawn as a photo album.
        int type;
        if (Check.isNull(albumInfoBean.getType())) {
            type = 1;
        } else {
            type = albumInfoBean.getType();
        }
        int resImgNull = type == 2 ? R.drawable.base_video_null : R.drawable.base_img_null;
        // The checked state and the visibility are both set on every bind because holders are
        // reused from one row to another.
        holder.cbSelect.setChecked(isSelected);
        holder.cbSelect.setVisibility(isSelectable ? View.VISIBLE : View.GONE);
        // The placeholder is set first so that a reused holder does not keep the previous album's
        // cover.
        holder.ivCover.setImageResource(resImgNull);
        holder.tvName.setText(albumInfoBean.getName());
        // Only a non-null count is written; a null count clears the text.
        if (!Check.isNull(albumInfoBean.getChildCount())) {
            // For example, a count of 12 is shown as "12 张".
            holder.tvCount.setText(albumInfoBean.getChildCount() + " 张");
        } else {
            holder.tvCount.setText("");
        }
        // Prefers the update time and falls back to the create time. If both are null, the text is
        // cleared.
        if (!Check.isNull(albumInfoBean.getUpdateTime())) {
            holder.tvTime.setText(albumInfoBean.getUpdateTime());
        } else if (!Check.isNull(albumInfoBean.getCreateTime())) {
            holder.tvTime.setText(albumInfoBean.getCreateTime());
        } else {
            holder.tvTime.setText("");
        }
        // The play icon follows the same type test as the placeholder, so a null type never shows
        // it.
        holder.ivVideoStart.setVisibility(type == 2 ? View.VISIBLE : View.GONE);


        // The cover path is joined to HOST_URL and loaded with DOUBLE_CACHE_OPTIONS. No loading
        // listener is passed, and only progress is reported.
        CommonImageLoader.displayImage(AppConstant
                .HOST_URL + albumInfoBean.getCoverPath(), holder.ivCover, CommonImageLoader.DOUBLE_CACHE_OPTIONS, null,
                (imageUri, view, current, total) -> {
                    // The progress becomes a percentage. With current 512 and total 2048, 100.0f *
                    // 512 / 2048 = 25.0, which rounds to 25. The float factor comes first, so the
                    // division is not integer division.
                    holder.pbProgress.setProgress(Math.round(100.0f * current / total));
                });
    }

    @Override
    public VH onCreateVH(ViewGroup viewGroup, int viewType) {
        // Each holder inflates its own item view using the parent's context.
        return new VH(viewGroup.getContext());
    }

    static class VH extends RecyclerView.ViewHolder {
        @Bind(R.id.item_album_iv_cover)
        ImageView ivCover;
        @Bind(R.id.item_album_iv_cover_player)
        ImageView ivVideoStart;
        @Bind(R.id.item_album_progress)
        ProgressBar pbProgress;
        @Bind(R.id.item_album_cb)
        CheckBox cbSelect;
        @Bind(R.id.item_album_count)
        TextView tvCount;
        @Bind(R.id.item_album_time)
        TextView tvTime;
        @Bind(R.id.item_album_name)
        TextView tvName;

        VH(Context context) {
            // The item layout is inflated with no parent, so it is not attached here. The
            // RecyclerView adds itemView itself.
            super(LayoutInflater.from(context).inflate(R.layout.item_album_grid, null));
            // Binding has to come after super(), because itemView is only set there.
            ButterKnife.bind(this, itemView);
        }
    }
}
