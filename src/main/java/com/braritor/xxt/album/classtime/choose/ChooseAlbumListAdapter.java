/*
 * Renders each AlbumInfoBean as a row with a cover image and the album name for the album-choosing
 * list. onCreateVH inflates item_choose_album_list, and VH caches its two views. onBindVH resets
 * the cover to a placeholder, then starts loading the real cover from HOST_URL plus the bean's
 * cover path.
 */
package com.braritor.xxt.album.classtime.choose;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldaro.imagepicker.list.base.BaseAdapter;
import com.braritor.xxt.R;
import com.braritor.xxt.album.common.bean.AlbumInfoBean;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.image.CommonImageLoader;

/**
 * @描述：选择相册列表Adapter
 */

class ChooseAlbumListAdapter extends BaseAdapter<ChooseAlbumListAdapter.VH, AlbumInfoBean>
{

    @Override
    public void onBindVH(VH holder, AlbumInfoBean data, int position)
    {
        // Resetting first keeps a recycled row from showing the previous album's cover while the
        // new image loads.
        holder.ivCover.setImageResource(R.drawable.base_img_null);
        // The cover path is appended to HOST_URL unchanged, so it must be relative to that host.
        CommonImageLoader.displayImage(AppConstant.HOST_URL + data.getCoverPath(), holder.ivCover, CommonImageLoader.DOUBLE_CACHE_OPTIONS);
        holder.tvName.setText(data.getName());
    }

    @Override
    public VH onCreateVH(ViewGroup parent, int viewType)
    {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself while
        // still applying the parent's layout params.
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_album_list, parent, false));
    }

    public static class VH extends RecyclerView.ViewHolder
    {
        ImageView ivCover;
        TextView tvName;

        /**
         * Views are looked up once per holder, so binding does no repeated findViewById.
         */
        public VH(View itemView)
        {
            super(itemView);
            ivCover = (ImageView) itemView.findViewById(R.id.choose_album_iv_cover);
            tvName = (TextView) itemView.findViewById(R.id.choose_album_tv_title);
        }
    }
}
