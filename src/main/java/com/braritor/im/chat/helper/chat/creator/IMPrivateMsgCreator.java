/*
 * Builds one-to-one chat messages addressed by user name, with each method handing its arguments
 * to JMessageClient unchanged. Building a message does not send it: the caller has to pass the
 * result on, for example to the inherited doSend.
 */
package com.braritor.im.chat.helper.chat.creator;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Message;

import com.braritor.im.chat.helper.chat.base.IMBaseChatHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Map;

/**
 * Extending the base helper gives this class the shared chat target and the protected doSend.
 */
public class IMPrivateMsgCreator extends IMBaseChatHelper{

    public static Message createSingleTextMessage(String username, String text) {
        return JMessageClient.createSingleTextMessage(username, text);
    }

    public static Message createSingleImageMessage(String username, File imageFile) throws FileNotFoundException {
        return JMessageClient.createSingleImageMessage(username, imageFile);
    }
    /**
     * The duration goes to the library unchanged, and a missing voice file raises
     * FileNotFoundException before any message exists.
     */
    public static Message createSingleVoiceMessage(String username, File voiceFile, int duration) throws FileNotFoundException {
        return JMessageClient.createSingleVoiceMessage(username, voiceFile, duration);
    }
    public static Message createSingleCustomMessage(String username,
                                                          Map<? extends String, ? extends String> valuesMap) {
        return JMessageClient.createSingleCustomMessage(username, valuesMap);
    }
}
