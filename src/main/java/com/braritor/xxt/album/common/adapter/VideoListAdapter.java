/*
 * Binds VideoBean items into a RecyclerView list that shows each video's name and a cover image.
 * The cover comes from AppConstant.HOST_URL plus the item's hint URL. The list has no selection
 * state, and the adapter holds it by reference and reads it by position on every bind.
 */
package com.braritor.xxt.album.common.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braritor.xxt.R;
import com.braritor.xxt.album.common.bean.VideoBean;
import com.braritor.xxt.common.image.CommonImageLoader;
import com.braritor.xxt.base.view.ClickableAdapter;
import com.braritor.xxt.common.constant.AppConstant;

import java.util.List;

public class VideoListAdapter extends ClickableAdapter<VideoListAdapter.VideoListViewHolder> {
    private LayoutInflater mLayoutInflater;
    private List<VideoBean> mList;

    public VideoListAdapter(Context contexnt, List<VideoBean> list) {
        mLayoutInflater = LayoutInflater.from(contexnt);
        mList = list;
    }


    @Override
    public void onBindVH(VideoListViewHolder holder, int position) {
        // An empty drawable clears the recycled holder's old cover before the new load starts, so
        // a stale thumbnail is not left showing.
        holder.ivCover.setImageDrawable(new BitmapDrawable());
        holder.tvName.setText(mList.get(position).getName());
        // Uses the double-cache options, the same set the album grid uses for its covers.
        CommonImageLoader.displayImage(AppConstant.HOST_URL + mList.get(position).getHintUrl(), holder.ivCover, CommonImageLoader.DOUBLE_CACHE_OPTIONS);
    }

    @Override
    public VideoListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoListViewHolder(mLayoutInflater.inflate(R.layout.item_rv_video_list, null));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holds the two views looked up once from the item_rv_video_list layout.
     */
    public static class VideoListViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvName;

        public VideoListViewHolder(View itemView) {
            super(itemView);
            ivCover = (ImageView) itemView.findViewById(R.id.video_list_iv_cover);
            tvName = (TextView) itemView.findViewById(R.id.video_list_tv_name);
        }
    }
}
