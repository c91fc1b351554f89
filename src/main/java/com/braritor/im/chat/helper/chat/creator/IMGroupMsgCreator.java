/*
 * Builds group chat messages for a numeric group ID by handing each call straight to
 * JMessageClient, so the group ID is the only thing that addresses them.
 */
package com.braritor.im.chat.helper.chat.creator;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Message;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Map;

public class IMGroupMsgCreator {
        public static Message createGroupTextMessage(long groupID, String text) {
            return  JMessageClient.createGroupTextMessage(groupID, text);
        }
        /**
         * If the file cannot be found, the FileNotFoundException passes straight through to the
         * caller, and no message is returned.
         */
        public static Message createGroupImageMessage(long groupID, File imageFile) throws FileNotFoundException {
            return  JMessageClient.createGroupImageMessage(groupID, imageFile);
        }
        public static Message createGroupVoiceMessage(long groupID, File voiceFile, int duration) throws FileNotFoundException {
            return  JMessageClient.createGroupVoiceMessage(groupID, voiceFile, duration);
        }
        /**
         * The map's entries become the custom message's content, and the wildcard types let the
         * caller pass a map typed with any subtype of String.
         */
        public static Message createGroupCustomMessage(long groupID,
                                              Map<? extends String, ? extends String> valuesMap) {
            return  JMessageClient.createGroupCustomMessage(groupID, valuesMap);
        }
}
