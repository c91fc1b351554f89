/*
 * Feeds a nine-cell image grid, loading each cell's picture through CommonImageLoader with the
 * double-cache options. The source is chosen from the bean: a post id of "-1" marks a local file
 * path, which is wrapped with the file scheme. A path starting with "http" is used as given, and
 * any other path is appended to AppConstant.HOST_URL. Row views are reused through a holder kept
 * in the view's tag.
 */
package com.braritor.xxt.clazz.parentCircle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.braritor.xxt.R;
import com.braritor.xxt.common.image.CommonImageLoader;
import com.braritor.xxt.bean.ImageGridViewBean;
import com.braritor.xxt.common.constant.AppConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片九宫格适配器
 */
public class ImageGridViewAdapter extends BaseAdapter {
    private List<ImageGridViewBean> mImageGridViewBeanList = new ArrayList<ImageGridViewBean>();
    private Context mContext;

    public ImageGridViewAdapter(Context context, List<ImageGridViewBean> list) {
        mContext = context;
        // The caller's list is kept by reference, replacing the empty list from the field
        // initializer.
        mImageGridViewBeanList = list;
    }

    @Override
    public int getCount() {
        return mImageGridViewBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return mImageGridViewBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageGridViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ImageGridViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_parent_circle_image_gridview, null);
            viewHolder.mImageView = (ImageView) convertView.findViewById(R.id.gridview_image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ImageGridViewHolder) convertView.getTag();
        }

        ImageGridViewBean currentImage = mImageGridViewBeanList.get(position);
        viewHolder.mImageView.setTag(currentImage.getImage());
        if (viewHolder.mImageView.getTag().equals(currentImage.getImage())) {
            // The null check comes first, so a bean without a post id falls through to the URL
            // cases.
            if (currentImage.getPostId() != null && currentImage.getPostId().equals("-1")) {
                CommonImageLoader.displayImage(ImageDownloader.Scheme.FILE.wrap(currentImage.getImage()), viewHolder.mImageView, CommonImageLoader.DOUBLE_CACHE_OPTIONS);
            } else if (currentImage.getImage().startsWith("http")) {
                CommonImageLoader.displayImage(currentImage.getImage(), viewHolder.mImageView, CommonImageLoader.DOUBLE_CACHE_OPTIONS);
            } else {
                // For post id "12" and image "/upload/a.jpg", the loader gets HOST_URL followed by
                // "/upload/a.jpg".
                CommonImageLoader.displayImage(AppConstant.HOST_URL + currentImage.getImage(), viewHolder.mImageView, CommonImageLoader.DOUBLE_CACHE_OPTIONS);
            }

        }
        return convertView;
    }

    static class ImageGridViewHolder {
        ImageView mImageView;

        public ImageGridViewHolder() {
        }
    }
}
