/*
 * Holder for text message rows. It passes the avatar, time and error views found in the row to the
 * base holder, then looks up the message text view. findViewById returns null for any id absent
 * from the inflated layout.
 */
package com.braritor.xxt.mine.bridge.chatroom.chatting.common.viewholder.msg;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braritor.xxt.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class BaseTextViewHolder extends BaseViewHolder{
    public TextView tvMessageContent;

    public BaseTextViewHolder(View itemView) {
        super(itemView,
                (CircleImageView)itemView.findViewById(R.id.chatting_iv_avatar),
                (TextView)itemView.findViewById(R.id.chatting_tv_time),
                (ImageView)itemView.findViewById(R.id.chatting_iv_error));
        tvMessageContent = (TextView) itemView.findViewById(R.id.chatting_tv_message);
    }
}
