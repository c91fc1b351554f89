// Stand-in for the outside JMessage IM SDK, which cannot be had here: written from the app's calls.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.api.BasicCallback;

/**
 * One message as one user holds it: the sender's copy has direct send, each receiver's copy
 * receive. The target is the receiving user (single) or the group's GroupInfo (group).
 */
public class Message {
    private final int id;
    private final UserInfo fromUser;
    private final ConversationType targetType;
    private final Object targetInfo;
    private final MessageContent content;
    private final MessageDirect direct;
    private final long createTime;
    private BasicCallback onSendComplete;

    public Message(int id, UserInfo fromUser, ConversationType targetType, Object targetInfo,
                   MessageContent content, MessageDirect direct, long createTime) {
        this.id = id;
        this.fromUser = fromUser;
        this.targetType = targetType;
        this.targetInfo = targetInfo;
        this.content = content;
        this.direct = direct;
        this.createTime = createTime;
    }

    public int getId() {
        return id;
    }

    public UserInfo getFromUser() {
        return fromUser;
    }

    public ConversationType getTargetType() {
        return targetType;
    }

    public Object getTargetInfo() {
        return targetInfo;
    }

    public MessageContent getContent() {
        return content;
    }

    public ContentType getContentType() {
        return content.getContentType();
    }

    public MessageDirect getDirect() {
        return direct;
    }

    public long getCreateTime() {
        return createTime;
    }

    /** Told, on the main thread, how sendMessage went. */
    public void setOnSendCompleteCallback(BasicCallback callback) {
        onSendComplete = callback;
    }

    public BasicCallback getOnSendCompleteCallback() {
        return onSendComplete;
    }

    @Override
    public String toString() {
        return "Message{id=" + id + ", from=" + (fromUser == null ? null : fromUser.getUserName())
                + ", targetType=" + targetType + ", target=" + targetInfo + ", contentType="
                + getContentType() + ", direct=" + direct + ", createTime=" + createTime + "}";
    }
}
