/*
 * Shows one grid cell per ImageGridViewBean in the caller's list, and keeps a holder in each
 * cell's tag so a reused cell skips the findViewById lookup. getView chooses each image's source.
 * A post id of "-1" marks a local file, a path starting with "http" is used as it is, and any
 * other path is appended to AppConstant.HOST_URL. CommonImageLoader then loads that address into
 * the cell with DOUBLE_CACHE_OPTIONS.
 */
package com.braritor.xxt.clazz.homework.oldhomework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.braritor.xxt.R;
import com.braritor.xxt.bean.ImageGridViewBean;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.image.CommonImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HomeworkImageGridViewAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The constructor always replaces this empty list with its argument, so a null argument makes
     * getCount throw NullPointerException.
     */
    private List<ImageGridViewBean> mImageGridViewBeanList = new ArrayList<ImageGridViewBean>();

    public HomeworkImageGridViewAdapter(Context context, List<ImageGridViewBean> mImageGridViewBeanList) {
        this.mContext = context;
        this.mImageGridViewBeanList = mImageGridViewBeanList;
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
        HomeworkImageGridViewHolder mViewHolder = null ;
        // A null convertView means there is no cell to reuse, so a new one is inflated and its
        // holder is stored as its tag. Inflating with a null parent means the root's layout params
        // from the XML are not applied.
        if (convertView == null) {
            mViewHolder = new HomeworkImageGridViewHolder();
            convertView=(LayoutInflater.from(mContext)).inflate(R.layout.item_parent_circle_image_gridview, null);
            mViewHolder.mImageView = (ImageView) convertView.findViewById(R.id.gridview_image);
            convertView.setTag(mViewHolder);
        }else{
            mViewHolder =(HomeworkImageGridViewHolder) convertView.getTag();
        }
        ImageGridViewBean imageGridBean=mImageGridViewBeanList.get(position);
        // The tag is set to this path just before the check below, so the check passes for any
        // non-null path. A null path throws NullPointerException at getTag().equals.
        mViewHolder.mImageView.setTag(imageGridBean.getImage());
        if (mViewHolder.mImageView.getTag().equals(imageGridBean.getImage())) {
            if (imageGridBean.getPostId()!=null&&imageGridBean.getPostId().equals("-1")) {
                CommonImageLoader.displayImage(ImageDownloader.Scheme.FILE.wrap(imageGridBean.getImage()),mViewHolder.mImageView,CommonImageLoader.DOUBLE_CACHE_OPTIONS);
            }else {
                if (imageGridBean.getImage().startsWith("http")){
                    CommonImageLoader.displayImage(imageGridBean.getImage(),mViewHolder.mImageView,CommonImageLoader.DOUBLE_CACHE_OPTIONS);
                }else{
                    // A relative path such as "upload/1.png" is appended to HOST_URL with no
                    // separator added, so any slash must already be in one of the two parts.
                    CommonImageLoader.displayImage(AppConstant.HOST_URL+imageGridBean.getImage(),mViewHolder.mImageView,CommonImageLoader.DOUBLE_CACHE_OPTIONS);
                }
            }
        }
        return convertView;
    }

    static class HomeworkImageGridViewHolder{
        ImageView mImageView ;
    }

}
