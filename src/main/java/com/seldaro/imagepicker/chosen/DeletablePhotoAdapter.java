/*
 * Adapter for the chosen-photo grid built on BaseChosenPhotoAdapter. It inflates one item layout
 * for every cell and sizes all four margins from a dp value. The special cell shows a fixed
 * drawable, while photo cells load an image, show a play badge for videos and show a close button
 * with a dark overlay in delete mode. The RecyclerView is captured while holders are created, and
 * a close-button click is turned back into an adapter position for onDeleteListener.
 */
package com.seldaro.imagepicker.chosen;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evsatro.mothership.view.util.ScreenUtil;
import com.seldaro.imagepicker.ImageBean;
import com.seldaro.imagepicker.R;
import com.seldaro.imagepicker.gallery.SchemeUrlUtil;
import com.seldaro.imagepicker.loader.ImageLoader;
import com.seldaro.imagepicker.loader.ImageLoaderHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import static com.seldaro.imagepicker.strategy.base.StrategyConstants.DATA_TYPE_VIDEO;

/**
 * Grid item for a chosen image. It shows a close button in delete mode and a play badge for
 * videos.
 */
public class DeletablePhotoAdapter extends BaseChosenPhotoAdapter<DeletablePhotoAdapter.ViewHolder> {
    private static final String TAG = DeletablePhotoAdapter.class.getSimpleName();
    /**
     * 布局加载器
     */
    private LayoutInflater mLayoutInflater;

    /**
     * Read only while binding; setDeleteModel does not notify, so cells already shown keep their
     * old look until they are rebound.
     */
    private boolean isDeleteModel = false;
    /**
     * 最后一项的图片资源
     */
    private int mLastItemResourceId;
    /**
     * 删除监听
     */
    private onDeleteListener mOnDeleteListener;

    /**
     * 每个Item的外边距 dp 单位
     */
    private int mMarginSize;

    /**
     * Captured in onCreateVH and used by onClick to find the adapter position of a clicked close
     * button.
     */
    private WeakReference<RecyclerView> mRecyclerView;

    /**
     * 每个Item的外边距 px 单位，小于0时需重新计算
     */
    private int mMarginPx;

    public DeletablePhotoAdapter(int lastItemResourceId, List<ImageBean> data, int maxNum) {
        super(data, maxNum);
        mLastItemResourceId = lastItemResourceId;
    }

    public DeletablePhotoAdapter(int lastItemResourceId, int maxNum) {
        this(lastItemResourceId, new ArrayList<ImageBean>(), maxNum);
    }


    @Override
    public void onBindSpecialVH(ViewHolder holder) {
        // The special cell only swaps its image; close and play keep whatever state the layout or
        // recycling left.
        holder.photo.setImageResource(mLastItemResourceId);
    }


    @Override
    public void onBindImageVH(ViewHolder holder, int position, ImageBean imageBean) {
        Log.d(TAG, "onBindImageVH: " + imageBean.getUri());
        Log.d(TAG, "onBindImageVH: " + imageBean.getUrl());
        String url;
        // A video with a non-null uri is shown from that uri; every other bean is shown from its
        // url.
        if (imageBean.getDataType() == DATA_TYPE_VIDEO && imageBean.getUri() != null) {
            url = imageBean.getUri();
        } else {
            url = imageBean.getUrl();
        }
        // Both branches reset the close button and the filter, because recycled holders keep the
        // state of their last bind.
        if (isDeleteModel) {
            holder.close.setVisibility(View.VISIBLE);
            holder.photo.setColorFilter(Color.parseColor("#77000000"));// 半透明黑色
        } else {
            holder.close.setVisibility(View.GONE);
            holder.photo.setColorFilter(null);
        }
        // The close button is wired to this adapter's onClick only when a delete listener is set.
        if (mOnDeleteListener != null) {
            holder.close.setOnClickListener(this);
        }
        if (imageBean.getDataType() == DATA_TYPE_VIDEO && imageBean.getUri() != null) {
            ImageLoaderHolder.get().displayImage(imageBean.getUri(), holder.photo, ImageLoader.DOUBLE_CACHE_OPTIONS);
        } else if (url != null && SchemeUrlUtil.matchScheme(url, "content://", "https://", "http://")) {
            ImageLoaderHolder.get().displayImage(url, holder.photo, ImageLoader.DOUBLE_CACHE_OPTIONS);
        } else {
            ImageLoaderHolder.get().displayImage("file://" + url, holder.photo, ImageLoader.MEMORY_CACHE_OPTIONS);
        }
        // The badge is set in both branches for the same recycling reason.
        if (imageBean.getDataType() == DATA_TYPE_VIDEO) {
            holder.play.setVisibility(View.VISIBLE);
        } else {
            holder.play.setVisibility(View.GONE);
        }
    }


    @Override
    public DeletablePhotoAdapter.ViewHolder onCreateVH(ViewGroup parent, int viewType) {
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(parent.getContext());
        }
        // Casts the parent to RecyclerView and captures it again if the weak reference has been
        // cleared.
        if (mRecyclerView == null || mRecyclerView.get() == null) {
            mRecyclerView = new WeakReference<RecyclerView>((RecyclerView) parent);
        }
        View view = mLayoutInflater.inflate(R.layout.imagepicker_item_rv_deletable_chosen, parent, false);

        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (mMarginPx < 0) {
            // The dp value is converted once and cached; a negative result is clamped to 0.
            mMarginPx = Float.valueOf(ScreenUtil.dpToPx(parent.getContext(), mMarginSize)).intValue();
            mMarginPx = mMarginPx < 0 ? 0 : mMarginPx;
        }
        layoutParams.bottomMargin = mMarginPx;
        layoutParams.leftMargin = mMarginPx;
        layoutParams.rightMargin = mMarginPx;
        layoutParams.topMargin = mMarginPx;

        view.setLayoutParams(layoutParams);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }


    public onDeleteListener getOnDeleteListener() {
        return mOnDeleteListener;
    }

    public void setOnDeleteListener(onDeleteListener onDeleteListener) {
        this.mOnDeleteListener = onDeleteListener;
    }

    public interface onDeleteListener {
        /**
         * 删除元素
         *
         * @param position 元素对应位置(在Adapter中的下标)
         */
        void delete(int position);
    }


    public int getMarginSize() {
        return mMarginSize;
    }

    /**
     * Only holders created afterwards get the new margin.
     */
    public void setMarginSize(int marginSize) {
        this.mMarginSize = marginSize;
        mMarginPx = -1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        SquareImageView photo;
        ImageView close;
        ImageView play;

        public ViewHolder(View itemView) {
            super(itemView);
            // The ids come from imagepicker_item_rv_deletable_chosen; photo must be a
            // SquareImageView or the cast fails.
            photo = (SquareImageView) itemView.findViewById(R.id.deletable_iv_photo);
            close = (ImageView) itemView.findViewById(R.id.deletable_iv_close);
            play = (ImageView) itemView.findViewById(R.id.deletable_iv_play);
        }
    }

    public boolean isDeleteModel() {
        return isDeleteModel;
    }

    public void setDeleteModel(boolean deleteModel) {
        isDeleteModel = deleteModel;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.deletable_iv_close) {
            // Relies on the close button's direct parent being the item root, which is what
            // getChildAdapterPosition expects.
            int position = mRecyclerView.get().getChildAdapterPosition((View) v.getParent());
            // NO_POSITION is skipped, so the listener only ever receives a real adapter index.
            if (position != RecyclerView.NO_POSITION) {
                mOnDeleteListener.delete(position);
            }
        } else {
            // Any other view goes to the base adapter's click handling.
            super.onClick(v);
        }

    }
}
