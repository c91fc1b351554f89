/*
 * View side of chat input: mode switches, editable text, error display.
 */
package com.braritor.xxt.mine.bridge.chatroom.chatting.base.input;

import android.text.Editable;

public interface IChatView {
    void setVoiceModel();
    void setTextModel();
    Editable getEnterContent();
    void onError(String msg);
}
