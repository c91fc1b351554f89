// Stand-in for the outside JMessage IM SDK, which cannot be had here: written from the app's calls.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.enums.ConversationType;

import java.util.ArrayList;
import java.util.List;

/** One user's conversation with a user or a group: its messages, oldest first, and unread count. */
public class Conversation {
    private final ConversationType type;
    private final String targetId;
    private final Object targetInfo;
    private final List<Message> messages = new ArrayList<>();
    private int unReadMsgCnt;

    /** targetId: the other user's name, or the group id in decimal. */
    public Conversation(ConversationType type, String targetId, Object targetInfo) {
        this.type = type;
        this.targetId = targetId;
        this.targetInfo = targetInfo;
    }

    public ConversationType getType() {
        return type;
    }

    public String getTargetId() {
        return targetId;
    }

    public Object getTargetInfo() {
        return targetInfo;
    }

    public synchronized List<Message> getAllMessage() {
        return new ArrayList<>(messages);
    }

    public synchronized Message getLatestMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized int getUnReadMsgCnt() {
        return unReadMsgCnt;
    }

    public synchronized boolean resetUnreadCount() {
        unReadMsgCnt = 0;
        return true;
    }

    /** Called by the service when a message joins this conversation. */
    public synchronized void addMessage(Message message, boolean unread) {
        messages.add(message);
        if (unread) {
            unReadMsgCnt++;
        }
    }

    @Override
    public String toString() {
        return "Conversation{type=" + type + ", targetId=" + targetId + ", unread=" + getUnReadMsgCnt() + "}";
    }
}
