/*
 * RecyclerView adapter that shows each URL in a list as a square, center-cropped image. onCreateVH
 * builds a SquareImageView that is the whole item view, and onBindVH loads the URL at the bound
 * position into it through CommonImageLoader with DOUBLE_CACHE_OPTIONS. The adapter stores the
 * list reference it is given, and a null list gives zero items.
 */
package com.braritor.xxt.mine.apply.common.details;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.braritor.xxt.base.view.ClickableRecyclerAdapter;
import com.braritor.xxt.base.view.SquareImageView;
import com.braritor.xxt.common.image.CommonImageLoader;

import java.util.List;

public class ApplyPhotoAdapter extends ClickableRecyclerAdapter<ApplyPhotoAdapter.PhotoVH> {
    private List<String> mUrls;

    public ApplyPhotoAdapter(List<String> urls) {
        mUrls = urls;
    }

    @Override
    public void onBindVH(PhotoVH holder, int position) {
        // The cast holds because onCreateVH always makes the item view a SquareImageView.
        CommonImageLoader.displayImage(mUrls.get(position), ((ImageView) holder.itemView),
                CommonImageLoader.DOUBLE_CACHE_OPTIONS);
    }

    @Override
    public PhotoVH onCreateVH(ViewGroup parent, int viewType) {
        SquareImageView imageView = new SquareImageView(parent.getContext());
        imageView.setMatchWidth();
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new PhotoVH(imageView);
    }

    @Override
    public int getItemCount() {
        return null == mUrls ? 0 : mUrls.size();
    }

    static class PhotoVH extends RecyclerView.ViewHolder {

        public PhotoVH(View itemView) {
            super(itemView);
        }
    }
}
