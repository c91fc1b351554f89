/*
 * Shows album photos in a selectable grid. Each cell loads the photo's raw image from the server
 * with the memory cache options and, while selection is enabled, shows a select marker. A selected
 * photo gets the selected marker and a translucent dark tint over its image.
 */
package com.braritor.xxt.album.common.grid;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seldaro.imagepicker.list.selectable.SelectableListAdapter;
import com.braritor.xxt.R;
import com.braritor.xxt.album.common.bean.AlbumImageBean;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.image.CommonImageLoader;

public class PhotoGridAdapter extends SelectableListAdapter<PhotoGridAdapter.VH, AlbumImageBean> {
    private boolean isSelectable;

    public boolean isSelectable() {
        return isSelectable;
    }

    public PhotoGridAdapter(boolean isSelectable) {
        this.isSelectable = isSelectable;
    }

    public void setSelectable(boolean selectable) {
        isSelectable = selectable;
    }

    @Override
    public void onBindVH(VH holder, int position, AlbumImageBean data, boolean isSelected) {
        // Visibility is set on every bind, so a change to isSelectable takes effect for each row
        // as it is bound.
        if (isSelectable) {
            holder.ivSelectState.setVisibility(View.VISIBLE);
        } else {
            holder.ivSelectState.setVisibility(View.GONE);
        }
        // Every bind first resets the image, the marker and the tint to the unselected look,
        // because a reused holder may still carry a selected row's marker and filter. The selected
        // branch below then applies them again.
        holder.ivImage.setImageResource(R.drawable.base_img_null);
        holder.ivSelectState.setImageResource(R.drawable.choose_image_unselected);
        holder.ivImage.clearColorFilter();

        String imageUrl = data.getRawUrl();
        CommonImageLoader.displayImage(AppConstant.HOST_URL + imageUrl, holder.ivImage, CommonImageLoader
                .MEMORY_CACHE_OPTIONS);
        // The selected look is applied even while selection is off. The marker is hidden then, so
        // only the tint shows.
        if (isSelected) {
            holder.ivSelectState.setImageResource(R.drawable.choose_image_selected);
            // The alpha 0x77 of 0xFF makes the black overlay about 47% opaque.
            holder.ivImage.setColorFilter(Color.parseColor("#77000000"));
        }
    }

    @Override
    public VH onCreateVH(ViewGroup viewGroup, int viewType) {
        return new VH(viewGroup.getContext());
    }

    public static class VH extends RecyclerView.ViewHolder {
        public ImageView ivImage;
        public ImageView ivSelectState;

        public VH(Context context) {
            // The views are looked up once here and kept on the holder, so binding needs no
            // lookups.
            super(LayoutInflater.from(context).inflate(R.layout.item_rv_classtime_photo_grid, null));
            ivImage = (ImageView) itemView.findViewById(R.id.grid_iv_image);
            ivSelectState = (ImageView) itemView.findViewById(R.id.grid_iv_select);
        }
    }
}
