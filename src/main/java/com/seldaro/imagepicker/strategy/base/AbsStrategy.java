/*
 * Base for media-scanning strategies: subclasses supply scanAllImage and loadDataFromFolder, while
 * this class provides default list and pager adapters and carries a data-type int. That int is the
 * only state sent through a Parcel. The Parcel constructor reads exactly one int, so each
 * subclass's writeToParcel must write that one int first for a round-trip to line up.
 */
package com.seldaro.imagepicker.strategy.base;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.seldaro.imagepicker.ImageBean;
import com.seldaro.imagepicker.display.DisplayImagePagerAdapter;
import com.seldaro.imagepicker.gallery.GalleryAdapter;
import com.seldaro.imagepicker.gallery.ImageFolderBean;

import java.util.List;

/**
 * 设计策略
 * -----------------------------------------------------------------------------
 * 不同需求间的最小差异是适配器
 */

public abstract class AbsStrategy implements Parcelable {
    public GalleryAdapter getListAdapter() {
        return new GalleryAdapter();
    }

    public DisplayImagePagerAdapter getPagerAdapter(Context context, List<ImageBean> list) {
        return new DisplayImagePagerAdapter(context, list);
    }

    public int getDataType() {
        return mDataType;
    }

    public void setDataType(int dataType) {
        mDataType = dataType;
    }

    /**
     * Holds a StrategyConstants code; it stays 0, DATA_TYPE_IMAGE, when the protected no-arg
     * constructor is used and nothing sets it.
     */
    private int mDataType;

    /**
     * 扫描数据
     *
     * @param context
     * @param resultImgList        图片列表
     * @param resultImgFolders     文件夹列表
     * @return 总数
     */
    public abstract int scanAllImage(final Context context, final List<ImageBean> resultImgList, final List<ImageFolderBean> resultImgFolders);

    /**
     * 加载指定的本地相册的图片
     *
     * @param context
     * @param mCurrentDir
     * @return 返回结果
     */
    public abstract List<ImageBean> loadDataFromFolder(final Context context, final ImageFolderBean mCurrentDir);

    protected AbsStrategy() {

    }

    public AbsStrategy(int dataType) {
        this.mDataType = dataType;
    }

    protected AbsStrategy(Parcel in) {
        mDataType = in.readInt();
    }
}
