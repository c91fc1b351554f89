/*
 * Binds ImageBean items to grid cells, loading each thumbnail, showing the selected icon and tint,
 * and showing a play icon for videos. An empty-string tag tells taps on a cell's select icon apart
 * from other clicks. Those taps go to OnSelectStateClickListener with the cell's position, which
 * is found through a weakly held RecyclerView. All other clicks go to the base adapter.
 */
package com.seldaro.imagepicker.gallery;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seldaro.imagepicker.ImageBean;
import com.seldaro.imagepicker.R;
import com.seldaro.imagepicker.list.selectable.SelectableListAdapter;
import com.seldaro.imagepicker.loader.ImageLoader;
import com.seldaro.imagepicker.loader.ImageLoaderHolder;

import java.lang.ref.WeakReference;

import static com.seldaro.imagepicker.strategy.base.StrategyConstants.DATA_TYPE_VIDEO;

public class GalleryAdapter extends SelectableListAdapter<GalleryAdapter.ChooseImageVH, ImageBean> {


    private LayoutInflater mLayoutInflater;
    private OnSelectStateClickListener mOnSelectStateClickListener;
    /**
     * Captured in onCreateVH from the parent and held weakly, so the adapter does not keep the
     * list view alive.
     */
    private WeakReference<RecyclerView> mRVReference;

    /**
     * 具体实现
     *
     * @param holder
     * @param position
     * @param data
     */
    @Override
    public void onBindVH(ChooseImageVH holder, int position, ImageBean data, boolean isSelected) {
        // Recycled holders are reset to the placeholder and the unselected icon before anything is
        // loaded.
        holder.ivImage.setImageResource(R.drawable.imagepicker_base_img_null);
        holder.ivSelectState.setImageResource(R.drawable.imagepicker_choose_image_unselected);
        String source;
        // Videos load from their uri when one is present; other items, and videos without a uri,
        // load from url.
        if(data.getDataType()== DATA_TYPE_VIDEO&&data.getUri()!=null){
            //视频文件。用uri
            source=data.getUri();
        }else{
            source=data.getUrl();
        }
        if(source.startsWith("content://")){
            ImageLoaderHolder.get()
                    .displayImage(source, holder.ivImage, ImageLoader.MEMORY_CACHE_OPTIONS);
        }else{
            ImageLoaderHolder.get()
                    .displayImage("file://" + source, holder.ivImage, ImageLoader.MEMORY_CACHE_OPTIONS);
        }
        holder.ivImage.setColorFilter(null);
        // The empty tag marks this view as the select icon for onClick; the icon only gets a click
        // listener when a select-state listener is set.
        holder.ivSelectState.setTag("");
        if(mOnSelectStateClickListener!=null){
            holder.ivSelectState.setOnClickListener(this);
        }

        if (isSelected) {
            //已选中
            holder.ivSelectState.setImageResource(R.drawable.imagepicker_choose_image_selected);
            holder.ivImage.setColorFilter(Color.parseColor("#77000000"));
        }

        // Visibility is set in both branches because a recycled holder may still show a previous
        // video's play icon.
        if(data.getDataType()== DATA_TYPE_VIDEO){
            holder.ivPlay.setVisibility(View.VISIBLE);
        }else{
            holder.ivPlay.setVisibility(View.GONE);
        }
    }

    /**
     * 具体实现
     *
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public ChooseImageVH onCreateVH(ViewGroup parent, int viewType) {
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(parent.getContext());
        }
        // Captured again if the earlier list view has been collected.
        if(mRVReference==null||mRVReference.get()==null){
            //为空
            mRVReference=new WeakReference<>((RecyclerView) parent);
        }
        return new ChooseImageVH(mLayoutInflater.inflate(R.layout.imagepicker_item_rv_choose_image, parent, false));
    }

    public OnSelectStateClickListener getOnSelectStateClickListener() {
        return mOnSelectStateClickListener;
    }

    public void setOnSelectStateClickListener(OnSelectStateClickListener onSelectStateClickListener) {
        mOnSelectStateClickListener = onSelectStateClickListener;
    }

    @Override
    public void onClick(View v) {
        // The icon's parent must be the item's root view, since that parent is what gets mapped to
        // an adapter position.
        if(v.getTag()!=null&&v.getTag().equals("")){
            RecyclerView recyclerView=mRVReference.get();
            if(recyclerView!=null){
                int position=recyclerView.getChildAdapterPosition((View) v.getParent());
                mOnSelectStateClickListener.onClick(v,position);
            }
        }else{
            super.onClick(v);
        }
    }

    static class ChooseImageVH extends RecyclerView.ViewHolder {
        ImageView ivImage;
        ImageView ivSelectState;
        ImageView ivPlay;

        ChooseImageVH(View itemView) {
            super(itemView);
            ivImage = (ImageView) itemView.findViewById(R.id.choose_img_iv);
            ivSelectState = (ImageView) itemView.findViewById(R.id.choose_img_iv_select_state);
            ivPlay= (ImageView) itemView.findViewById(R.id.imagepicker_choose_image_play);
        }
    }

    /**
     * Reports taps on a cell's select icon together with its adapter position.
     */
    public interface OnSelectStateClickListener{
        void onClick(View v,int position);
    }
}
