/*
 * Static helpers for group chat. enter stores the group id as text in the inherited
 * sChattingTarget and opens the group conversation in JMessageClient; exit resets that field to an
 * empty string. Each send overload builds one kind of message (text, voice, image or custom
 * key-value) through IMGroupMsgCreator, passes it to the inherited doSend, and returns it to the
 * caller.
 */
package com.braritor.im.chat.helper.chat;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Message;

import com.braritor.im.chat.helper.chat.base.IMBaseChatHelper;
import com.braritor.im.chat.helper.chat.creator.IMGroupMsgCreator;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Map;

/**
 * 群聊相关操作类
 */

public class IMGroupChatHelper extends IMBaseChatHelper {
    public static void enter(long groupId) {
        // The numeric id is stored as its decimal string, so 42 becomes "42".
        sChattingTarget = String.valueOf(groupId);
        JMessageClient.enterGroupConversation(groupId);
    }

    public static void exit() {
        sChattingTarget = "";
    }

    public static Message send(long groupId, String text) {
        Message message = IMGroupMsgCreator.createGroupTextMessage(groupId, text);
        doSend(message);
        return message;
    }

    public static Message send(long groupId, File voiceFile, int duration) throws
            FileNotFoundException {
        Message message = IMGroupMsgCreator.createGroupVoiceMessage(groupId, voiceFile, duration);
        doSend(message);
        return message;
    }

    public static Message send(long groupId, File imageFile) throws FileNotFoundException {
        Message message = IMGroupMsgCreator.createGroupImageMessage(groupId, imageFile);
        doSend(message);
        return message;
    }

    public static Message send(long groupId, Map<? extends String, ? extends String> valueMap) {
        Message message = IMGroupMsgCreator.createGroupCustomMessage(groupId, valueMap);
        doSend(message);
        return message;
    }
}
