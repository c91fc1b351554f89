/*
 * Builds one ViewPager page per ImageBean. Each page inflates a layout holding a zoomable image, a
 * progress bar and a play icon, then loads its picture through the shared image loader. The loader
 * callbacks swap the spinner for the image or a placeholder. Video items prefer their uri and show
 * the play icon. refresh replaces the list, and because getItemPosition always reports
 * POSITION_NONE, the pager rebuilds every page instead of reusing old ones.
 */
package com.seldaro.imagepicker.display;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.evsatro.mothership.view.MSClickablePagerAdapter;
import com.evsatro.mothership.view.TouchImageView;
import com.seldaro.imagepicker.ImageBean;
import com.seldaro.imagepicker.R;
import com.seldaro.imagepicker.gallery.SchemeUrlUtil;
import com.seldaro.imagepicker.loader.ImageLoader;
import com.seldaro.imagepicker.loader.ImageLoaderHolder;

import java.util.List;

import static com.seldaro.imagepicker.strategy.base.StrategyConstants.DATA_TYPE_VIDEO;

public class DisplayImagePagerAdapter extends MSClickablePagerAdapter {
    /**
     * Held as the caller's reference and read on each getCount and instantiateItem call; refresh
     * swaps it for a new list.
     */
    private List<ImageBean> mUrlList;
    private LayoutInflater mLayoutInflater;

    public DisplayImagePagerAdapter(Context context, List<ImageBean> urlList) {
        mUrlList = urlList;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mUrlList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated page view itself as the key object, so an identity
        // check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        //盛放图片的布局
        View contentView = mLayoutInflater.inflate(R.layout.imagepicker_item_photo_pager, container, false);
        final TouchImageView imgView = (TouchImageView) contentView.findViewById(R.id.item_photo_pager_iv);
        // Tags the view with its position and hooks this adapter up as click or long-click
        // handler, but only for listeners already set when the page is built.
        generateTouchImageView(position, imgView);
        final ProgressBar progressBar = (ProgressBar) contentView.findViewById(R.id.item_photo_pager_progressbar);

        // The page starts with the image hidden and the spinner shown; both loader callbacks
        // reverse this when loading ends.
        imgView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        ImageBean imageBean = mUrlList.get(position);
        ImageView ivPlay = (ImageView) contentView.findViewById(R.id.item_photo_pager_play);
        if (imageBean.getDataType() == DATA_TYPE_VIDEO) {
            ivPlay.setVisibility(View.VISIBLE);
        } else {
            ivPlay.setVisibility(View.GONE);
        }

        String url = null;
        // A video with a non-null uri is loaded from that uri; every other item, including a video
        // whose uri is null, falls back to getUrl.
        if (imageBean.getDataType() == DATA_TYPE_VIDEO && imageBean.getUri() != null) {
            url = imageBean.getUri();
        } else {
            url = mUrlList.get(position).getUrl();
        }
        Log.d(this.getClass().getSimpleName(), " url = " + url);

        if (SchemeUrlUtil.matchScheme(url, "http://", "https://")) {
            ImageLoaderHolder.get().displayImage(url, imgView, ImageLoader.HD_IMAGE_WITH_DISK_CACHE_OPTION, new ImageLoader.SimpleCallback() {
                @Override
                public void onComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onComplete(imageUri, view, loadedImage);
                    // This branch sets the bitmap itself; the local branch below leaves that to
                    // the loader.
                    imgView.setImageBitmap(loadedImage);
                    progressBar.setVisibility(View.GONE);
                    imgView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailed(String imageUri, View view, Throwable failReason) {
                    super.onFailed(imageUri, view, failReason);
                    // On failure the view is still shown, but with the placeholder drawable
                    // instead of the picture.
                    progressBar.setVisibility(View.GONE);
                    imgView.setVisibility(View.VISIBLE);
                    imgView.setImageResource(R.drawable.imagepicker_base_img_null);
                }
            });
        } else {
            // local paths without a content scheme are loaded as files
            ImageLoaderHolder.get().displayImage(SchemeUrlUtil.matchScheme(url, "content://") ? url : "file://" + url, imgView, ImageLoader.HD_IMAGE_WITH_DISK_CACHE_OPTION, new ImageLoader.SimpleCallback() {
                @Override
                public void onComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onComplete(imageUri, view, loadedImage);
                    progressBar.setVisibility(View.GONE);
                    imgView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailed(String imageUri, View view, Throwable failReason) {
                    super.onFailed(imageUri, view, failReason);
                    imgView.setImageResource(R.drawable.imagepicker_base_img_null);
                    progressBar.setVisibility(View.GONE);
                    imgView.setVisibility(View.VISIBLE);
                }
            });
        }

        // The page must be added to the container and returned as the key that isViewFromObject
        // and destroyItem later receive.
        container.addView(contentView);
        return contentView;
    }

    private TouchImageView generateTouchImageView(int position, TouchImageView imgView) {
        // Position is stored under TAG_CLICK as an Integer so the shared click handler can tell
        // which page was tapped.
        imgView.setTag(TAG_CLICK, Integer.valueOf(position));
        if (mItemLongClickListener != null) {
            imgView.setOnLongClickListener(this);
        }
        if (mItemClickListener != null) {
            imgView.setOnClickListener(this);
        }
        return imgView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object o) {
        // The key object is the page view, so it can be removed from the container directly.
        container.removeView((View) o);
    }

    @Override
    public int getItemPosition(Object object) {
        // Forces notifyDataSetChanged to destroy and recreate all pages, so pages built from an
        // old list are never kept.
        return POSITION_NONE;
    }

    public void refresh(List<ImageBean> urlList) {
        // Only the reference is replaced; the pager picks up the new size and items through
        // notifyDataSetChanged.
        mUrlList = urlList;
        notifyDataSetChanged();
    }
}
