/*
 * Concrete chosen-photo adapter that renders every cell as a square, center-cropped ImageView with
 * an equal margin on all sides. The add item shows a fixed drawable resource, while images load
 * through the shared ImageLoaderHolder: web urls with double caching, and anything else as a local
 * file with memory caching. Margins are given in dp through setMarginSize and converted to pixels
 * the next time a cell is created.
 */
package com.seldaro.imagepicker.chosen;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evsatro.mothership.view.util.ScreenUtil;
import com.seldaro.imagepicker.ImageBean;
import com.seldaro.imagepicker.gallery.SchemeUrlUtil;
import com.seldaro.imagepicker.loader.ImageLoader;
import com.seldaro.imagepicker.loader.ImageLoaderHolder;

import java.util.ArrayList;
import java.util.List;

import static com.seldaro.imagepicker.strategy.base.StrategyConstants.DATA_TYPE_VIDEO;

/**
 * 支持图片显示的RecycleView适配器
 */
public class ChosenPhotoAdapter extends BaseChosenPhotoAdapter<ChosenPhotoAdapter.ImageVH> {
    static class ImageVH extends RecyclerView.ViewHolder {

        /**
         * Takes an ImageView, so binding can cast itemView back to ImageView.
         */
        public ImageVH(ImageView itemView) {
            super(itemView);
        }
    }

    /**
     * Drawable resource shown for the add item, whatever its position.
     */
    private int mLastItemResourceId;
    private int mMarginSize;
    /**
     * Cached pixel margin. setMarginSize marks it stale with -1, while the initial 0 means no
     * margin until setMarginSize is called.
     */
    private int mMarginPx;

    public ChosenPhotoAdapter(int lastItemResourceId, List<ImageBean> datas, int maxNum) {
        super(datas, maxNum);
        mLastItemResourceId = lastItemResourceId;
    }

    public ChosenPhotoAdapter(int lastItemResourceId, int maxNum) {
        // Starts with an empty list of its own, which setDatas can replace.
        this(lastItemResourceId, new ArrayList<ImageBean>(), maxNum);
    }

    @Override
    public void onBindSpecialVH(ImageVH holder) {
        ImageView imageView = (ImageView) holder.itemView;
        imageView.setImageResource(mLastItemResourceId);
    }

    @Override
    public void onBindImageVH(ImageVH holder, int position, ImageBean imageBean) {
        String url;

        // Videos show their uri when it is present, otherwise the url.
        if (imageBean.getDataType() == DATA_TYPE_VIDEO && imageBean.getUri() != null) {
            url = imageBean.getUri();
        } else {
            url = imageBean.getUrl();
        }

        if (SchemeUrlUtil.matchScheme(url, "http://", "https://")) {
            ImageLoaderHolder.get().displayImage(url,
                    (ImageView) holder.itemView, ImageLoader.DOUBLE_CACHE_OPTIONS);
        } else { //取本地的图片
            ImageLoaderHolder.get().displayImage("file://" + url,
                    (ImageView) holder.itemView, ImageLoader.MEMORY_CACHE_OPTIONS);
        }
    }

    @Override
    public ImageVH onCreateVH(ViewGroup parent, int viewType) {
        SquareImageView imageView = new SquareImageView(parent.getContext());
        ViewGroup.MarginLayoutParams layoutParams
                = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        //生成px
        if (mMarginPx < 0) {
            // Runs once per margin change: the dp value is converted with the parent's context,
            // and the result is reused for later cells. A negative result is clamped to 0.
            mMarginPx = Float.valueOf(ScreenUtil.dpToPx(parent.getContext(), mMarginSize)).intValue();
            mMarginPx = mMarginPx < 0 ? 0 : mMarginPx;//防止出现负值
        }

        layoutParams.bottomMargin = mMarginPx;
        layoutParams.leftMargin = mMarginPx;
        layoutParams.rightMargin = mMarginPx;
        layoutParams.topMargin = mMarginPx;
        imageView.setMatchWidth();
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP) ;

        return new ImageVH(imageView);
    }

    public int getMarginSize() {
        return mMarginSize;
    }

    /**
     * 传入的marginSize 的单位为dp
     */
    public void setMarginSize(int marginSize) {
        // Takes effect only for cells created afterwards, since existing cells keep their layout
        // params.
        mMarginSize = marginSize;
        mMarginPx = -1;
    }
}
