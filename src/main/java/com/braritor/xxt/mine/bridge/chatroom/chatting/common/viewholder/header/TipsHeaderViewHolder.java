/*
 * Header row variant that shows only the tips text, hiding the loading spinner once at
 * construction.
 */
package com.braritor.xxt.mine.bridge.chatroom.chatting.common.viewholder.header;

import android.view.View;

public class TipsHeaderViewHolder extends BaseHeaderViewHolder {
    public TipsHeaderViewHolder(View itemView) {
        super(itemView);
        pbLoading.setVisibility(View.GONE);
    }
}
