/*
 * A small context menu offering copy and delete for a chat message, built on MSPopupWindow. show
 * inflates the menu layout and places it at absolute screen coordinates. init hooks both menu
 * items to onClick, which calls the matching listener method and then closes the popup.
 */
package com.braritor.xxt.mine.bridge.chatroom;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braritor.xxt.R;
import com.evsatro.mothership.view.popup.MSPopupWindow;

public class ChattingPopupWindow extends MSPopupWindow implements View.OnClickListener {
    private OnChattingPopupClickListener listener;

    public ChattingPopupWindow(View contentView, int width, int height, boolean focusable,
                               OnChattingPopupClickListener listener, Object... params) {
        super(contentView, width, height, focusable, params);
        this.listener = listener;
    }

    public static void show(Context mContext, View parent, int x, int y, OnChattingPopupClickListener listener) {
        View popView = LayoutInflater.from(mContext).inflate(R.layout.popup_home_bridge_chatting_room_item, null);
        // Wrap-content size and focusable false make the popup only as big as its two menu items.
        ChattingPopupWindow popupWindow = new ChattingPopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false, listener);
        // NO_GRAVITY means x and y are taken as absolute offsets from the top-left corner.
        popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, x, y);
    }

    @Override
    public void init() {
        TextView copy = (TextView) findViewById(R.id.chat_copy_menu);
        TextView delete = (TextView) findViewById(R.id.chat_delete_menu);
        copy.setOnClickListener(this);
        delete.setOnClickListener(this);
    }

    @Override
    protected void beforeInitWeNeedSomeParams(Object... params) {
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Any click that is not the copy item is treated as delete, since only these two views
            // have this listener.
            if (v.getId() == R.id.chat_copy_menu) {
                listener.onCopyClick();
            } else {
                listener.onDeleteClcik();
            }
            // The popup closes only when a listener is present, so without one a click leaves it
            // open.
            dismiss();
        }
    }

    public interface OnChattingPopupClickListener {
        void onCopyClick();

        void onDeleteClcik();
    }
}
