/*
 * Lists an album's videos as cards with a cover image and a name, with no selection. Each bind
 * resets the cover, sets the name and loads the cover from the bean's hint path on the server with
 * the double cache options.
 */
package com.braritor.xxt.album.common.grid;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldaro.imagepicker.list.base.BaseAdapter;
import com.braritor.xxt.R;
import com.braritor.xxt.album.common.bean.VideoBean;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.image.CommonImageLoader;

public class VideoGridAdapter extends BaseAdapter<VideoGridAdapter.VH, VideoBean> {
    @Override
    public void onBindVH(VH holder, VideoBean data, int position) {
        // An empty drawable is set first so that a reused holder does not keep the previous
        // video's cover.
        holder.ivCover.setImageDrawable(new BitmapDrawable());
        holder.tvName.setText(data.getName());
        String imgUrl = data.getHintUrl();
        // The hint path is relative and is joined to HOST_URL to build the cover address.
        CommonImageLoader.displayImage(AppConstant.HOST_URL + imgUrl, holder.ivCover, CommonImageLoader
                .DOUBLE_CACHE_OPTIONS);
    }

    @Override
    public VH onCreateVH(ViewGroup viewGroup, int viewType) {
        return new VH(viewGroup.getContext());
    }

    public static class VH extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvName;

        public VH(Context context) {
            // Both views are found once when the holder is created and kept for each later bind.
            super(LayoutInflater.from(context).inflate(R.layout.item_rv_schlife_video_list, null));
            tvName = (TextView) itemView.findViewById(R.id.video_list_tv_name);
            ivCover = (ImageView) itemView.findViewById(R.id.video_list_iv_cover);
        }
    }


}
