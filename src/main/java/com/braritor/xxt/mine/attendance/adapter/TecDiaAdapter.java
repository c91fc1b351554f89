/*
 * Shows one row per string in mDiaList, each with an icon chosen by row position alone. Positions
 * 0 to 3 map to attend_sick, attend_thing, attend_late and attend_outclass in turn, and any other
 * position falls back to attend_sick. The icon goes through CommonImageLoader as a drawable-scheme
 * URI built from the resource id, while the text comes from the list.
 */
package com.braritor.xxt.mine.attendance.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.braritor.xxt.R;
import com.braritor.xxt.base.view.ClickableRecyclerAdapter;
import com.braritor.xxt.common.image.CommonImageLoader;

import java.util.List;

public class TecDiaAdapter extends ClickableRecyclerAdapter<TecDiaAdapter.TecDiaViewHolder> {
    private List<String> mDiaList;

    public TecDiaAdapter(List<String> diaList) {
        mDiaList = diaList;
    }

    @Override
    public void onBindVH(TecDiaViewHolder holder, int position) {
        // The text follows the list, but the icon follows the position. Reordering mDiaList moves
        // labels without moving their icons.
        holder.mSickName.setText(mDiaList.get(position));
        // This starting value is what positions past 3 keep, because the switch has no default
        // branch.
        int iamge = R.drawable.attend_sick;
        switch (position) {
            case 0:
                iamge = R.drawable.attend_sick;
                break;
            case 1:
                iamge = R.drawable.attend_thing;
                break;
            case 2:
                iamge = R.drawable.attend_late;
                break;
            case 3:
                iamge = R.drawable.attend_outclass;
                break;
        }
        // Scheme.DRAWABLE.wrap prefixes the decimal resource id with the drawable scheme, so the
        // image loader reads it from app resources rather than the network.
        CommonImageLoader.displayImage(ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(iamge)),
                holder.mSickIv, CommonImageLoader.DOUBLE_CACHE_OPTIONS);
    }

    @Override
    public TecDiaViewHolder onCreateVH(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_tec_select_sick, parent, false);
        TecDiaViewHolder tecDiaViewHolder = new TecDiaViewHolder(view);
        return tecDiaViewHolder;
    }

    @Override
    public int getItemCount() {
        // The row count comes from the list. Icons exist for four positions, and later rows reuse
        // attend_sick.
        return mDiaList.size();
    }

    public static class TecDiaViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_sick_iv)
        ImageView mSickIv;
        @Bind(R.id.item_sick_name)
        TextView mSickName;

        public TecDiaViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
