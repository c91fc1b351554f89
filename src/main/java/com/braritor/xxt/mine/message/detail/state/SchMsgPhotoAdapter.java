/*
 * Shows a message's photos as square image cells in a RecyclerView, loading each entry either as a
 * network URL or as a local file path. The list is given at construction and read on every bind,
 * and a null list shows no cells.
 */
package com.braritor.xxt.mine.message.detail.state;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.braritor.xxt.base.view.ClickableRecyclerAdapter;
import com.braritor.xxt.base.view.SquareImageView;
import com.braritor.xxt.common.image.CommonImageLoader;

import java.util.List;

public class SchMsgPhotoAdapter extends ClickableRecyclerAdapter {
    private List<String> mPhotoList;

    public SchMsgPhotoAdapter(List<String> photoList) {
        mPhotoList = photoList;
    }

    @Override
    public void onBindVH(RecyclerView.ViewHolder holder, int position) {
        String url = mPhotoList.get(position);
        if (url.contains("http")) {
            CommonImageLoader.displayImage(url, (ImageView) holder.itemView, CommonImageLoader.DOUBLE_CACHE_OPTIONS);
        } else {
            CommonImageLoader.displayImage(ImageDownloader.Scheme.FILE.wrap(url), (ImageView) holder.itemView, CommonImageLoader.DOUBLE_CACHE_OPTIONS);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateVH(ViewGroup parent, int viewType) {
        // The cell is built in code rather than inflated, so the item view itself is the image
        // view that onBindVH casts to ImageView.
        SquareImageView iv = new SquareImageView(parent.getContext());
        iv.setMatchWidth();
        return new PhotoVH(iv);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return mPhotoList == null ? 0 : mPhotoList.size();
    }

    static class PhotoVH extends RecyclerView.ViewHolder {

        public PhotoVH(View itemView) {
            super(itemView);
        }
    }
}
