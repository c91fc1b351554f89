/*
 * Voice row that starts with its error marker visible, on top of the shared voice row lookups.
 */
package com.braritor.xxt.mine.bridge.chatroom.chatting.common.viewholder.msg;

import android.view.View;

public class ErrorVoiceViewHolder extends BaseVoiceViewHolder {
    public ErrorVoiceViewHolder(View itemView) {
        super(itemView);
        ivError.setVisibility(View.VISIBLE);
    }
}
