/*
 * Base RecyclerView adapter for a grid of chosen images plus an optional add item, capped at a
 * maximum count. The add position decides whether the add item comes before the images, comes
 * after them or is left out. getItemCount, getItemViewType and onBindVH all derive the same layout
 * from the list size and mMaxNum. onBindVH turns adapter positions into list indexes, then hands
 * images to onBindImageVH and the add item to onBindSpecialVH, which subclasses implement.
 */
package com.seldaro.imagepicker.chosen;

import android.support.v7.widget.RecyclerView;

import com.evsatro.mothership.view.recycler.MSClickableAdapter;
import com.seldaro.imagepicker.ImageBean;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseChosenPhotoAdapter<VH extends RecyclerView.ViewHolder> extends MSClickableAdapter<VH> {
    /**
     * View type constants: EMPTY_URL_TYPE marks the add item and PIC_URL_TYPE an image.
     */
    private static final int PIC_URL_TYPE = 2;
    private static final int EMPTY_URL_TYPE = 1;

    /**
     * Stored as passed, not copied; replaced by an empty list the first time getItemCount finds it
     * null.
     */
    protected List<ImageBean> mDatas;
    /* 最大显示的图片数量 */
    private int mMaxNum;
    /**
     * ChosenPhotoFragment's POSITION_LAST puts the add item after the photos, POSITION_FIRST puts
     * it first, and POSITION_NONE shows no add item.
     */
    private int mAddPosition = ChosenPhotoFragment.POSITION_LAST;

    public BaseChosenPhotoAdapter(List<ImageBean> datas, int maxNum) {
        this.mDatas = datas;
        this.mMaxNum = maxNum;
    }

    public void setAddPosition(int addPosition) {
        mAddPosition = addPosition;
    }

    /**
     * No change notification is sent here.
     */
    public void setDatas(List<ImageBean> datas) {
        this.mDatas = datas;
    }

    public void setMaxNum(int maxNum) {
        this.mMaxNum = maxNum;
    }

    public int getMaxNum() {
        return mMaxNum;
    }

    @Override
    public int getItemCount() {
        // With an add item, the count is the list size plus one while the list is below the
        // maximum, and the maximum once it is reached. With 9 as the maximum, 4 images give 5
        // items and 12 images give 9, so the extra images are not shown. Without an add item,
        // every image is counted, even past the maximum.
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        //表示不添加header
        return (mAddPosition == ChosenPhotoFragment.POSITION_NONE) ?
                mDatas.size() : ((mDatas.size() >= mMaxNum) ? mMaxNum : mDatas.size() + 1);

    }

    @Override
    public int getItemViewType(int position) {
        // The add item shows only while the list is below the maximum: at position 0 when it comes
        // first, and otherwise at position dataSize, right after the last image.
        int dataSize = mDatas == null ? 0 : mDatas.size();
        int viewType = PIC_URL_TYPE;
        switch (mAddPosition) {
            case ChosenPhotoFragment.POSITION_FIRST:
                viewType = position == 0 && dataSize < mMaxNum ?
                        EMPTY_URL_TYPE : PIC_URL_TYPE;
                break;
            case ChosenPhotoFragment.POSITION_NONE:
                // Without an add item, lists longer than the maximum take the parent adapter's
                // type, which onBindVH binds only if it equals one of the two types here.
                viewType = dataSize > mMaxNum ? super.getItemViewType(position) : viewType;
                break;
            default:
                viewType = position == dataSize && dataSize < mMaxNum ?
                        EMPTY_URL_TYPE : PIC_URL_TYPE;
        }
        return viewType;
    }

    @Override
    public void onBindVH(VH holder, int position) {
        // The type is recomputed here so binding follows the same rules as getItemViewType.
        int itemViewType = getItemViewType(position);
        if (itemViewType == EMPTY_URL_TYPE) {
            onBindSpecialVH(holder);
        } else if (itemViewType == PIC_URL_TYPE) {
            int realPosition = position;
            int dataSize = mDatas == null ? 0 : mDatas.size();

            //首项为添加按钮时，数据下标向前偏移一位
            if (mAddPosition == ChosenPhotoFragment.POSITION_FIRST && dataSize < mMaxNum) {
                // With the add item first, adapter position 1 maps to list index 0. Once the list
                // reaches the maximum, the add item is hidden and no shift applies.
                realPosition = realPosition - 1;
            }

            ImageBean imageBean = mDatas.get(realPosition);
            onBindImageVH(holder, realPosition, imageBean);
        }
    }

    /**
     * 绑定特殊的ViewHolder
     */
    public abstract void onBindSpecialVH(VH holder);

    /**
     * 绑定照片的ViewHolder
     */
    public abstract void onBindImageVH(VH holder, int position, ImageBean imageBean);
}
