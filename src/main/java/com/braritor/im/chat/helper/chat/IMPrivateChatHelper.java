/*
 * Static helpers for one-to-one chat, keyed by user name. enter records the user name in the
 * inherited sChattingTarget and opens the single conversation. exit clears that field to an empty
 * string and also leaves the conversation in JMessageClient. The send overloads build text, voice,
 * image or custom key-value messages through IMPrivateMsgCreator, pass each one to doSend, and
 * return it.
 */
package com.braritor.im.chat.helper.chat;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Message;

import com.braritor.im.chat.helper.chat.base.IMBaseChatHelper;
import com.braritor.im.chat.helper.chat.creator.IMPrivateMsgCreator;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Map;

/**
 * 私聊相关操作类
 */

public class IMPrivateChatHelper extends IMBaseChatHelper {
    public static void enter(String userName) {
        sChattingTarget = userName;
        JMessageClient.enterSingleConversation(userName);
    }

    public static void exit() {
        sChattingTarget = "";
        JMessageClient.exitConversation();
    }

    public static Message send(String username, String text) {
        // The same Message object passed to doSend is returned to the caller.
        Message message = IMPrivateMsgCreator.createSingleTextMessage(username, text);
        doSend(message);
        return message;
    }

    public static Message send(String userName, File voiceFile, int duration) throws
            FileNotFoundException {
        Message message = IMPrivateMsgCreator.createSingleVoiceMessage(userName, voiceFile,
                duration);
        doSend(message);
        return message;
    }

    public static Message send(String userName, File imageFile) throws FileNotFoundException {
        Message message = IMPrivateMsgCreator.createSingleImageMessage(userName, imageFile);
        doSend(message);
        return message;
    }

    public static Message send(String userName, Map<? extends String, ? extends String> valueMap) {
        Message message = IMPrivateMsgCreator.createSingleCustomMessage(userName, valueMap);
        doSend(message);
        return message;
    }
}
