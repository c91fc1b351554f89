/*
 * Binds AlbumInfoBean items into a RecyclerView grid of album and video-library covers. Each bind
 * reads the selection state by position from the shared MultiSelectController and shows a
 * placeholder chosen by type. It then starts a cover load from AppConstant.HOST_URL plus the cover
 * path, with a progress callback. The list is held by reference, so changes made by the caller
 * need the usual RecyclerView notify calls.
 */
package com.braritor.xxt.album.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evsatro.mothership.utils.Check;
import com.seldaro.imagepicker.loader.ImageLoader;
import com.braritor.xxt.R;
import com.braritor.xxt.album.common.util.MultiSelectController;
import com.braritor.xxt.common.image.CommonImageLoader;
import com.braritor.xxt.base.view.ClickableAdapter;
import com.braritor.xxt.album.common.bean.AlbumInfoBean;
import com.braritor.xxt.common.constant.AppConstant;

import java.util.List;

public class AlbumGridAdapter extends ClickableAdapter<AlbumGridAdapter.AlbumGridViewHolder> {
    private LayoutInflater mLayoutInflater;
    private List<AlbumInfoBean> mList;
    /**
     * Shared with whoever owns selection; it is queried by adapter position, so its indices must
     * stay aligned with mList.
     */
    private MultiSelectController<AlbumInfoBean> mMultiSelectController;

    public AlbumGridAdapter(Context context, List<AlbumInfoBean> list, MultiSelectController<AlbumInfoBean> selectController) {
        mLayoutInflater = LayoutInflater.from(context);
        mList = list;
        mMultiSelectController = selectController;
    }

    @Override
    public void onBindVH(final AlbumGridViewHolder holder, int position) {
        // Visibility and checked state are both set on every bind because holders are recycled and
        // would otherwise keep a previous item's checkbox.
        if (mMultiSelectController.isSelectMode()) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        if (mMultiSelectController.isSelected(position)) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        // type 2 is a video library, everything else is shown as an image album
        switch (Check.isNull(mList.get(position).getType()) ? 0 : mList.get(position).getType().intValue()) {
            // A null type is mapped to 0 before the switch, so untyped items fall to the image
            // placeholder instead of failing on unboxing.
            case 2:
                holder.ivCover.setImageResource(R.drawable.base_video_null);
                break;

            default:
                holder.ivCover.setImageResource(R.drawable.base_img_null);
                break;
        }

        // The placeholder set just above stays visible until the loader replaces it; the URL is
        // the host joined directly to the bean's cover path.
        CommonImageLoader.displayImage(AppConstant.HOST_URL + mList.get(position).getCoverPath(), holder.ivCover, CommonImageLoader.DOUBLE_CACHE_OPTIONS, null, new ImageLoader.ProgressCallback
                () {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                // Converts loaded units to a 0–100 percentage; for example, 30 of 120 gives
                // round(25.0) = 25.
                holder.progressBar.setProgress(Math.round(100.0f * current / total));
            }
        });


        holder.tvName.setText(mList.get(position).getName());

        // childCount is null-checked so an unknown count leaves the label blank; string
        // concatenation would otherwise print "(null张)".
        if (!Check.isNull(mList.get(position).getChildCount())) {
            holder.tvCount.setText("(" + mList.get(position).getChildCount() + "张)");
        } else {
            holder.tvCount.setText("");
        }

        // The play overlay uses the same type-2 test as the placeholder switch, again treating a
        // null type as not a video.
        if (!Check.isNull(mList.get(position).getType()) && mList.get(position).getType().intValue() == 2) {
            holder.ivVideoStart.setVisibility(View.VISIBLE);
        } else {
            holder.ivVideoStart.setVisibility(View.GONE);
        }
    }

    @Override
    public AlbumGridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AlbumGridViewHolder(mLayoutInflater.inflate(R.layout.item_album_grid, null));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Looks up the item's child views once per inflated layout; checkBox is the only public field.
     */
    public static class AlbumGridViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        public CheckBox checkBox;
        TextView tvName;
        ProgressBar progressBar;
        TextView tvCount;
        ImageView ivVideoStart;

        public AlbumGridViewHolder(View itemView) {
            super(itemView);
            ivCover = (ImageView) itemView.findViewById(R.id.item_album_iv_cover);
            checkBox = (CheckBox) itemView.findViewById(R.id.item_album_cb);
            tvName = (TextView) itemView.findViewById(R.id.item_album_name);
            progressBar = (ProgressBar) itemView.findViewById(R.id.item_album_progress);
            tvCount = (TextView) itemView.findViewById(R.id.item_album_count);
            ivVideoStart = (ImageView) itemView.findViewById(R.id.item_album_iv_cover_player);
        }
    }

}
