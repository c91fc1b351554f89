/*
 * Maps the greenDAO table "ClassMsgBean" to fifteen fields: a String primary key, eleven more
 * Strings and three boxed Integers, with a no-argument constructor, an all-field constructor and
 * one getter and setter per field. The class only holds data; it parses or validates none of its
 * fields.
 */
package com.braritor.xxt.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity(nameInDb = "ClassMsgBean")
public class ClassMsgBean {

    /**
     * The key is a caller-supplied String, so two messages cannot share an id as separate rows.
     */
    @Id
    private String id;
    private String conversationId;
    private String conversationName;
    private String kidId;
    private String senderId;
    private String sendName;
    private String senderImage;
    private String receiverId;
    private String msgContent;
    /**
     * Stored as text; the class parses no date from it.
     */
    private String receiveTime;
    /**
     * This and the next two fields are boxed Integers and may be null, as after the no-argument
     * constructor; unboxing one into an int then throws NullPointerException.
     */
    private Integer messageType;
    private Integer notificationType;
    private Integer readState;
    /**
     * A String, not a boolean, despite the name, so it compares as text rather than as true or
     * false.
     */
    private String isGroupType;
    /**
     * One String column; no splitting or joining happens in this class.
     */
    private String urls;

    /**
     * Leaves every field null.
     */
    public ClassMsgBean() {
    }

    /**
     * Arguments follow field order; the first ten are all Strings, so swapping two of them
     * compiles and stores values in the wrong columns.
     */
    public ClassMsgBean(String id, String conversationId, String conversationName, String kidId, String senderId, String sendName, String senderImage, String receiverId, String msgContent, String receiveTime, Integer messageType, Integer notificationType, Integer readState, String isGroupType, String urls) {
        this.id = id;
        this.conversationId = conversationId;
        this.conversationName = conversationName;
        this.kidId = kidId;
        this.senderId = senderId;
        this.sendName = sendName;
        this.senderImage = senderImage;
        this.receiverId = receiverId;
        this.msgContent = msgContent;
        this.receiveTime = receiveTime;
        this.messageType = messageType;
        this.notificationType = notificationType;
        this.readState = readState;
        this.isGroupType = isGroupType;
        this.urls = urls;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getConversationName() {
        return conversationName;
    }

    public void setConversationName(String conversationName) {
        this.conversationName = conversationName;
    }

    public String getKidId() {
        return kidId;
    }

    public void setKidId(String kidId) {
        this.kidId = kidId;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public String getSenderImage() {
        return senderImage;
    }

    public void setSenderImage(String senderImage) {
        this.senderImage = senderImage;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }

    public Integer getMessageType() {
        return messageType;
    }

    public void setMessageType(Integer messageType) {
        this.messageType = messageType;
    }

    public Integer getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(Integer notificationType) {
        this.notificationType = notificationType;
    }

    public Integer getReadState() {
        return readState;
    }

    /**
     * Changes only the object; the row changes when the entity is saved through its DAO.
     */
    public void setReadState(Integer readState) {
        this.readState = readState;
    }

    public String getIsGroupType() {
        return isGroupType;
    }

    public void setIsGroupType(String isGroupType) {
        this.isGroupType = isGroupType;
    }

    public String getUrls() {
        return urls;
    }

    public void setUrls(String urls) {
        this.urls = urls;
    }


}
