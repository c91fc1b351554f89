/*
 * Header row variant that shows only the loading spinner, hiding the tips text once at
 * construction.
 */
package com.braritor.xxt.mine.bridge.chatroom.chatting.common.viewholder.header;

import android.view.View;

public class LoadingHeaderViewHolder extends BaseHeaderViewHolder {
    public LoadingHeaderViewHolder(View itemView) {
        super(itemView);
        tvTips.setVisibility(View.GONE);
    }
}
