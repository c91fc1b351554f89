/*
 * Holds the tips text and loading spinner of a chat list header row. Both are looked up once from
 * the item view, so each subclass can hide the one it does not show.
 */
package com.braritor.xxt.mine.bridge.chatroom.chatting.common.viewholder.header;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.braritor.xxt.R;

public class BaseHeaderViewHolder extends RecyclerView.ViewHolder{

    TextView tvTips;
    ProgressBar pbLoading;

    public BaseHeaderViewHolder(View itemView) {
        super(itemView);
        tvTips = (TextView)itemView.findViewById(R.id.chatting_tv_tips);
        pbLoading=(ProgressBar)itemView.findViewById(R.id.chatting_progress_bar);

    }
}
