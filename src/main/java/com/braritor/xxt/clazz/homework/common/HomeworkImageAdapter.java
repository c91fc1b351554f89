/*
 * Shows homework images as a grid of thumbnails. When one is tapped, it opens
 * LongClickToSaveImageActivity with every image address and the tapped position.
 */
package com.braritor.xxt.clazz.homework.common;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.braritor.xxt.R;
import com.braritor.xxt.common.image.CommonImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业图片九宫格：显示缩略图，点击打开可翻页、长按保存的大图
 */
public class HomeworkImageAdapter extends RecyclerView.Adapter<HomeworkImageAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Null until setImages is called; getItemCount then reports 0, so nothing is bound.
     */
    private List<HomeworkFileBean> mImages;

    /**
     * The list is kept by reference; the caller notifies the adapter.
     */
    public void setImages(List<HomeworkFileBean> images) {
        mImages = images;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homework_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // HomeworkApi.OSS_PIC_ZOOM is appended to the address for the thumbnail, while onClick
        // passes the plain addresses to the viewer.
        CommonImageLoader.displayImage(mImages.get(position).getUrl() + HomeworkApi.OSS_PIC_ZOOM, holder.ivImage,
                CommonImageLoader.DOUBLE_CACHE_OPTIONS);
        // The adapter is the single click listener for all items, so the position is stored on the
        // view; rebinding overwrites it, keeping recycled views correct.
        holder.ivImage.setTag(R.id.tag_position, position);
        holder.ivImage.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return mImages == null ? 0 : mImages.size();
    }

    @Override
    public void onClick(View v) {
        // The whole list is collected so the viewer can page through all images, starting at the
        // tapped one.
        ArrayList<String> urls = new ArrayList<>();
        for (HomeworkFileBean image : mImages) {
            urls.add(image.getUrl());
        }
        LongClickToSaveImageActivity.startActivity(v.getContext(), urls, (Integer) v.getTag(R.id.tag_position));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;

        ViewHolder(View itemView) {
            super(itemView);
            ivImage = (ImageView) itemView.findViewById(R.id.item_homework_image_iv);
        }
    }
}
