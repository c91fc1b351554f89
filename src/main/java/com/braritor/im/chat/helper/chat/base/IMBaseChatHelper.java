/*
 * Keeps chat state that every subclass shares, the current chat target read through
 * getChattingTarget, and sends a message through JMessageClient.
 */
package com.braritor.im.chat.helper.chat.base;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Message;

public class IMBaseChatHelper {

    protected static String sChattingTarget;

    protected static void doSend(Message message) {
        JMessageClient.sendMessage(message);
    }

    public static String getChattingTarget() {
        return sChattingTarget;
    }
}
