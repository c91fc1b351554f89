/*
 * Carries one school message as sixteen nullable String fields and lets it cross Android component
 * boundaries through a Parcel. writeToParcel writes the fields in a fixed sequence. The Parcel
 * constructor, reached through CREATOR, reads them back in that same sequence, because a Parcel
 * holds raw values with no field names. The public constructors and setters fill the same fields
 * for ordinary use. None of them validates or parses anything, so ids, times, flags and states
 * stay as whatever text the caller gave.
 */
package com.braritor.xxt.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SchMessageBean implements Parcelable{


    /**
     * 序列化反序列化实现组装
     */
    protected SchMessageBean(Parcel in) {
        // Reads must follow writeToParcel exactly, with messageId first and envelopeId sixteenth.
        // Because every field is a String, a swapped or missing line throws nothing and values
        // just land in the wrong fields. Any new field therefore needs a read here and a write
        // there at the same position.
        messageId = in.readString();
        content = in.readString();
        receiversId = in.readString();
        parentKidIds = in.readString();
        receiversName = in.readString();
        sendTime = in.readString();
        senderName = in.readString();
        senderId = in.readString();
        messageType = in.readString();
        // isReceived and isGroup are flags held as text, so they pass through unchanged; nothing
        // here turns them into booleans.
        isReceived = in.readString();
        readState = in.readString();
        sendingState = in.readString();
        isGroup = in.readString();
        groupTypes = in.readString();
        urls = in.readString();
        envelopeId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the wire format shared with the Parcel constructor. A null field is
        // written as a null string and reads back as null, so a partly filled bean, such as one
        // built only from an envelope id, survives the round trip.
        dest.writeString(messageId);
        dest.writeString(content);
        dest.writeString(receiversId);
        dest.writeString(parentKidIds);
        dest.writeString(receiversName);
        dest.writeString(sendTime);
        dest.writeString(senderName);
        dest.writeString(senderId);
        dest.writeString(messageType);
        dest.writeString(isReceived);
        dest.writeString(readState);
        dest.writeString(sendingState);
        dest.writeString(isGroup);
        dest.writeString(groupTypes);
        dest.writeString(urls);
        dest.writeString(envelopeId);
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written and no file descriptors need flagging.
        return 0;
    }



    /**
     * Android looks up this public static field named CREATOR when unmarshalling, so renaming it
     * or making it non-static breaks reading the bean back from a Parcel.
     */
    public static final Creator<SchMessageBean> CREATOR = new Creator<SchMessageBean>() {
        @Override
        public SchMessageBean createFromParcel(Parcel in) {
            return new SchMessageBean(in);
        }

        @Override
        public SchMessageBean[] newArray(int size) {
            // Returns an array of the requested length whose slots all start as null.
            return new SchMessageBean[size];
        }
    };



    /**消息id*/
    private String messageId;
    /**消息内容*/
    private String content;
    /**接收人id*/
    private String receiversId;
    /**家长id*/
    private String parentKidIds;
    /**接收人姓名*/
    private String receiversName;
    /**发送时间*/
    private String sendTime;
    /**发送人姓名*/
    private String senderName;
    /**发送人id*/
    private String senderId;
    /**消息类型*/
    private String messageType;
    /**是否接收 */
    private String isReceived;
    /**消息阅读状态*/
    private String readState;
    /**当前消息状态*/
    private String sendingState;
    /**是否是群发*/
    private String isGroup;
    /**群组类型*/
    private String groupTypes;
    /**URl*/
    private String urls;
    /**信封ID*/
    private String envelopeId;

    /**
     * Leaves every field null until the setters fill them.
     */
    public SchMessageBean() {
    }

    /**
     * Sets only envelopeId; the other fifteen fields stay null.
     */
    public SchMessageBean(String envelopeId) {
        this.envelopeId = envelopeId;
    }

    /**
     * Parameters follow the same sequence as the parcel layout, and the compiler cannot catch a
     * positional mix-up among the sixteen String arguments.
     */
    public SchMessageBean(String messageId, String content, String receiversId, String parentKidIds, String receiversName, String sendTime, String senderName, String senderId, String messageType, String isReceived, String readState, String sendingState, String isGroup, String groupTypes, String urls, String envelopeId) {
        this.messageId = messageId;
        this.content = content;
        this.receiversId = receiversId;
        this.parentKidIds = parentKidIds;
        this.receiversName = receiversName;
        this.sendTime = sendTime;
        this.senderName = senderName;
        this.senderId = senderId;
        this.messageType = messageType;
        this.isReceived = isReceived;
        this.readState = readState;
        this.sendingState = sendingState;
        this.isGroup = isGroup;
        this.groupTypes = groupTypes;
        this.urls = urls;
        this.envelopeId = envelopeId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReceiversId() {
        return receiversId;
    }

    public void setReceiversId(String receiversId) {
        this.receiversId = receiversId;
    }

    public String getParentKidIds() {
        return parentKidIds;
    }

    public void setParentKidIds(String parentKidIds) {
        this.parentKidIds = parentKidIds;
    }

    public String getReceiversName() {
        return receiversName;
    }

    public void setReceiversName(String receiversName) {
        this.receiversName = receiversName;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getIsReceived() {
        return isReceived;
    }

    public void setIsReceived(String isReceived) {
        this.isReceived = isReceived;
    }

    public String getReadState() {
        return readState;
    }

    public void setReadState(String readState) {
        this.readState = readState;
    }

    public String getSendingState() {
        return sendingState;
    }

    public void setSendingState(String sendingState) {
        this.sendingState = sendingState;
    }

    public String getIsGroup() {
        return isGroup;
    }

    public void setIsGroup(String isGroup) {
        this.isGroup = isGroup;
    }

    public String getGroupTypes() {
        return groupTypes;
    }

    public void setGroupTypes(String groupTypes) {
        this.groupTypes = groupTypes;
    }

    public String getUrls() {
        return urls;
    }

    public void setUrls(String urls) {
        this.urls = urls;
    }

    public String getEnvelopeId() {
        return envelopeId;
    }

    public void setEnvelopeId(String envelopeId) {
        this.envelopeId = envelopeId;
    }
}
