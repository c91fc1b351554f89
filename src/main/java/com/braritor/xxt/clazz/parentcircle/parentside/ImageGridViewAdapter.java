/*
 * Feeds a post's images into a grid of cells, loading each through CommonImageLoader from a local
 * file, an http URL, or a path prefixed with AppConstant.HOST_URL. A two-item list whose first
 * entry passes PostParentCircleHelper.checkVideoType is shown as one cell with a play icon, and
 * that cell displays the second entry's image. getItemCount detects this case and sets mIsVideo,
 * which onBindVH then reads, so the count has to be taken before binding.
 */
package com.braritor.xxt.clazz.parentcircle.parentside;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.braritor.xxt.R;
import com.braritor.xxt.base.view.ClickableRecyclerAdapter;
import com.braritor.xxt.bean.ImageGridViewBean;
import com.braritor.xxt.clazz.parentcircle.common.view.PCommonViewHolder;
import com.braritor.xxt.clazz.parentcircle.postparentcircle.PostParentCircleHelper;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.image.CommonImageLoader;

import java.util.List;

public class ImageGridViewAdapter extends ClickableRecyclerAdapter<PCommonViewHolder> {

    private static final String TAG = ImageGridViewAdapter.class.getSimpleName();
    private List<ImageGridViewBean> mImageGridViewBeanList;
    /**
     * Set to true by getItemCount when it detects the video case; onBindVH also requires exactly
     * two entries before acting on it.
     */
    private boolean mIsVideo;


    public ImageGridViewAdapter(List<ImageGridViewBean> mImageGridViews) {
        mImageGridViewBeanList = mImageGridViews;
    }

    @Override
    public int getItemCount() {
        int size = 0;
        // For example, [video, image] gives one cell, while [video] alone or three entries give
        // their own size, because the check needs exactly two entries.
        if (mImageGridViewBeanList != null && mImageGridViewBeanList.size() == 2 && PostParentCircleHelper.checkVideoType(mImageGridViewBeanList.get(0).getImage())) {
            mIsVideo = true;
            size = 1;
        } else {
            size = mImageGridViewBeanList == null ? 0 : mImageGridViewBeanList.size();
        }
        return size;
    }

    @Override
    public void onBindVH(final PCommonViewHolder holder, int position) {
        ImageGridViewBean item = mImageGridViewBeanList.get(position);
        ImageView ivGridView = holder.getImageView(R.id.gridview_image);
        ImageView ivVideoPlay = holder.getImageView(R.id.gridview_play);

        //把image存到holder的tag中，然后再获得点击事件的时候，从中得到该imageUrl
        holder.setTag(ivGridView, item.getImage());
        // In the video case only position 0 is bound, so item is the video entry, but the image
        // loaded into the cell is entry 1's and the play icon is made visible.
        if (mIsVideo && mImageGridViewBeanList.size() == 2) {
            ivVideoPlay.setVisibility(View.VISIBLE);
            // A post id of "-1" sends the path through the loader as a local file, wrapped with
            // the FILE scheme; getPostId may be null, which falls to the remote branch.
            if (item.getPostId() != null && item.getPostId().equals("-1")) {

                CommonImageLoader.displayImage(ImageDownloader.Scheme.FILE.wrap(mImageGridViewBeanList.get(1).getImage()), ivGridView,
                        CommonImageLoader.DOUBLE_CACHE_OPTIONS);
            } else {
                Log.d(TAG, "onBindVideoVH:0 " + position + " " + mImageGridViewBeanList.get(0).getImage() + ", ");
                Log.d(TAG, "onBindVideoVH:1 " + position + " " + mImageGridViewBeanList.get(1).getImage() + ", ");

                // The http test reads the bound item's path, while the loaded path is entry 1's; a
                // path without http gets HOST_URL prefixed.
                if (item.getImage().startsWith("http")) {
                    CommonImageLoader.displayImage(mImageGridViewBeanList.get(1).getImage(), ivGridView,
                            CommonImageLoader.DOUBLE_CACHE_OPTIONS);
                } else {
                    CommonImageLoader.displayImage(AppConstant.HOST_URL + mImageGridViewBeanList.get(1).getImage(), ivGridView,
                            CommonImageLoader.DOUBLE_CACHE_OPTIONS);
                }
            }
        } else {
            ivVideoPlay.setVisibility(View.GONE);
            // Same three-way choice as above, but using the item's own path and hiding the play
            // icon.
            if (item.getPostId() != null && item.getPostId().equals("-1")) {

                CommonImageLoader.displayImage(ImageDownloader.Scheme.FILE.wrap(item.getImage()), ivGridView,
                        CommonImageLoader.DOUBLE_CACHE_OPTIONS);
            } else {
                Log.d(TAG, "onBindVH: " + item.getImage() + ", ");

                if (item.getImage().startsWith("http")) {
                    CommonImageLoader.displayImage(item.getImage(), ivGridView,
                            CommonImageLoader.DOUBLE_CACHE_OPTIONS);
                } else {
                    CommonImageLoader.displayImage(AppConstant.HOST_URL + item.getImage(), ivGridView,
                            CommonImageLoader.DOUBLE_CACHE_OPTIONS);
                }
            }
        }
    }

    @Override
    public PCommonViewHolder onCreateVH(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_parent_circle_image_gridview, parent, false);
        return new PCommonViewHolder(view);
    }
}
