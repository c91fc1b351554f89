/*
 * Lists, fetches and deletes conversations through JMessageClient, addressing one-to-one chats by
 * user name and group chats by numeric ID.
 */
package com.braritor.im.chat.helper.conversation;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;

import java.util.List;

public class IMConversationHelper {
    /**
     * This method and getSingleConversation are instance methods, unlike the others, so the caller
     * needs an instance to use them.
     */
    public List<Conversation> getConversationList() {
        return JMessageClient.getConversationList();
    }

    public Conversation getSingleConversation(String userName) {
        return JMessageClient.getSingleConversation(userName);
    }

    public static Conversation getGroupConversation(long groupID) {
        return JMessageClient.getGroupConversation(groupID);
    }

    /**
     * The result is the library's boolean for whether the delete went through.
     */
    public static boolean deleteSingleConversation(String userName) {
        return JMessageClient.deleteSingleConversation(userName);
    }

    public static boolean deleteGroupConversation(long groupId) {
        return JMessageClient.deleteGroupConversation(groupId);
    }
}
