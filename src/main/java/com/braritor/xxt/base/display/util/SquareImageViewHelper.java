/*
 * Builds square ImageViews for a grid, whose side is the parent width divided by the column count,
 * minus the margin times the column count. The side is computed on the first generateImageView
 * call and cached. The dp margin is converted to px on every call, so a different margin later
 * changes the margins but not the cached side.
 */
package com.braritor.xxt.base.display.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evsatro.mothership.view.util.ScreenUtil;

/**
 * 这个辅助类用于生成一个正方形的图片，这个使用是根据图片的宽度和照片的长度计算
 */
public class SquareImageViewHelper {

    private int mColumnNum;
    private int mImageSize;
    private int mViewSize;

    public SquareImageViewHelper(int viewSize, int columnNum) {
        mColumnNum = columnNum;
        mViewSize = viewSize;
    }

    /**
     * 生成一个指定边距的正方形ImageView
     *
     * @param context    上下文
     * @param marginSize 边距单位（dp）
     * @return a square ImageView
     */
    public ImageView generateImageView(Context context, int marginSize) {
        ImageView imageView = new ImageView(context);
        int marginPx = Double
                .valueOf(ScreenUtil.dpToPx(imageView.getContext(), marginSize))
                .intValue();
        // Zero means not yet computed; for example, 1080 px with 3 columns and an 8 px margin
        // gives 360 - 3*8 = 336 px.
        if (mImageSize == 0) {
            mImageSize = calculateImageSize(mViewSize, mColumnNum);
            mImageSize = getExactlyImageSize(mImageSize, mColumnNum, marginPx);
        }
        int imageSize = mImageSize;
        ViewGroup.MarginLayoutParams params = new ViewGroup
                .MarginLayoutParams(imageSize, imageSize);
        params.leftMargin = marginPx;
        params.rightMargin = marginPx;
        params.bottomMargin = marginPx;
        params.topMargin = marginPx;
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The later call wins, so images are center-cropped to fill the square.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    /**
     * 根据列数和父控件的宽度来计算出指定大小的长度和宽度
     *
     * @param viewWidth 宽度
     * @param columnNum 列数
     */
    private int calculateImageSize(int viewWidth, int columnNum) {
        return viewWidth / columnNum;
    }

    private int getExactlyImageSize(int preImageSize, int columnNum, int margin) {
        return preImageSize - columnNum * margin;
    }
}
