/*
 * Text row that starts with its error marker visible, on top of the shared text row lookups.
 */
package com.braritor.xxt.mine.bridge.chatroom.chatting.common.viewholder.msg;

import android.view.View;

public class ErrorTextViewHolder extends BaseTextViewHolder {
    public ErrorTextViewHolder(View itemView) {
        super(itemView);
        ivError.setVisibility(View.VISIBLE);
    }
}
