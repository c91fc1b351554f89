/*
 * Binds AlbumImageBean items into a selectable image grid, where each cell shows a photo and, in
 * select mode, a selection marker. Selection is read by position from the shared
 * MultiSelectController, and selected cells get a dark overlay on top of the image.
 */
package com.braritor.xxt.album.common.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.braritor.xxt.R;
import com.braritor.xxt.album.common.util.MultiSelectController;
import com.braritor.xxt.common.image.CommonImageLoader;
import com.braritor.xxt.base.view.ClickableAdapter;
import com.braritor.xxt.album.common.bean.AlbumImageBean;
import com.braritor.xxt.common.constant.AppConstant;

import java.util.List;

public class ImageGridAdapter extends ClickableAdapter<ImageGridAdapter.ImageGridViewHolder> {
    private MultiSelectController<AlbumImageBean> mSelectController;
    private List<AlbumImageBean> mImageList;
    private LayoutInflater mLayoutInflater;

    public ImageGridAdapter(Context context, List<AlbumImageBean> list, MultiSelectController<AlbumImageBean> ctrl) {
        mLayoutInflater = LayoutInflater.from(context);
        mSelectController = ctrl;
        mImageList = list;
    }

    @Override
    public void onBindVH(final ImageGridViewHolder holder, int position) {
        if (mSelectController.isSelectMode()) {
            holder.ivSelectState.setVisibility(View.VISIBLE);
        } else {
            holder.ivSelectState.setVisibility(View.GONE);
        }

        // The placeholder, the unselected marker and a fully transparent filter are reset on every
        // bind, so a recycled holder does not carry a previous cell's image or selection look.
        holder.ivImage.setImageResource(R.drawable.base_img_null);
        holder.ivSelectState.setImageResource(R.drawable.choose_image_unselected);
        holder.ivImage.setColorFilter(Color.parseColor("#00000000"));
        String imageUrl = mImageList.get(position).getRawUrl();
        // Loads host plus getRawUrl() using the memory-cache options, whereas the album grid uses
        // the double-cache set.
        CommonImageLoader.displayImage(AppConstant.HOST_URL + imageUrl, holder.ivImage, CommonImageLoader.MEMORY_CACHE_OPTIONS);

        // This runs after the reset, so only selected positions get the checked marker and a black
        // overlay with alpha 0x77, about 47% opaque.
        if (mSelectController.isSelected(position)) {
            holder.ivSelectState.setImageResource(R.drawable.choose_image_selected);
            holder.ivImage.setColorFilter(Color.parseColor("#77000000"));
        }
    }

    @Override
    public ImageGridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageGridViewHolder(mLayoutInflater.inflate(R.layout.item_rv_choose_image, null, false));
    }

    @Override
    public int getItemCount() {
        return mImageList.size();
    }

    /**
     * The views are public, so code outside the adapter can reach a cell's image and marker
     * directly.
     */
    public static class ImageGridViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivImage;
        public ImageView ivSelectState;

        public ImageGridViewHolder(View itemView) {
            super(itemView);
            ivImage = (ImageView) itemView.findViewById(R.id.choose_img_iv);
            ivSelectState = (ImageView) itemView.findViewById(R.id.choose_img_iv_select_state);
        }
    }
}
