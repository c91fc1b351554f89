/*
 * Holder for voice message rows. It passes the avatar, time and error views to the base holder,
 * then looks up the audio icon, duration text and content container. Adapters bind playback state
 * and duration onto these public fields.
 */
package com.braritor.xxt.mine.bridge.chatroom.chatting.common.viewholder.msg;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braritor.xxt.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class BaseVoiceViewHolder extends BaseViewHolder {
    public ImageView ivAudio;
    public TextView tvAudioTime;
    public LinearLayout rlAudioBackground;

    public BaseVoiceViewHolder(View itemView) {
        super(itemView,
                (CircleImageView)itemView.findViewById(R.id.chatting_iv_avatar),
                (TextView )itemView.findViewById(R.id.chatting_tv_time),
                (ImageView)itemView.findViewById(R.id.chatting_iv_error)
        );

        tvAudioTime = (TextView) itemView.findViewById(R.id.chatting_tv_audio_time);
        ivAudio = (ImageView) itemView.findViewById(R.id.chatting_iv_audio);
        // The cast must match the view type behind chatting_ll_content in the layout, or building
        // the holder throws ClassCastException.
        rlAudioBackground = (LinearLayout) itemView.findViewById(R.id.chatting_ll_content);
    }
}
