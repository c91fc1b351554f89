/*
 * Common holder for chat message rows. It keeps the avatar, time and error-marker views that each
 * message subclass looks up and passes in. The error view is package-private, so the Error holders
 * in this package can make it visible.
 */
package com.braritor.xxt.mine.bridge.chatroom.chatting.common.viewholder.msg;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    ImageView ivError;
    public CircleImageView ivAvatar;
    public TextView tvTime;
    public BaseViewHolder(View itemView, CircleImageView ivAvatar, TextView tvTime,ImageView error) {
        super(itemView);
        this.ivError = error;
        this.ivAvatar = ivAvatar;
        this.tvTime = tvTime;
    }
}
