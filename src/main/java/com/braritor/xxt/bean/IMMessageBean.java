/*
 * Carries one instant message as nullable fields. These are ids of the message, sender and
 * receiver, a receive time and group id as Long, several Integer status codes, the content text,
 * local voice and image paths, and display names and avatar URLs for both sides. An instance can
 * be built empty, from a message id alone, or from all eighteen values. Its getters and setters
 * only store and return fields, and toString renders every field as text.
 */
package com.braritor.xxt.bean;

import java.io.Serializable;

/**
 * No equals or hashCode is defined, so two beans with the same messageId are still distinct in a
 * HashSet or in list.contains, which compare by identity here.
 */
public class IMMessageBean implements Serializable {

    /**
     * Pins the serialized form; a changed value makes stored or transmitted instances fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -1422836665134066694L;

    private String messageId;

    private String content;

    private String senderUserId;

    private String receiverUserId;

    /**
     * Every numeric field uses a wrapper type, so each can be null. Auto-unboxing one, as in int d
     * = getVoiceDuration(), throws NullPointerException when it is null.
     */
    private Long receiveTime;

    private Long groupId;

    /**
     * readStatus, fromOrTo, contentType and messageStatus are stored as given; no constants or
     * checks here define or limit their values.
     */
    private Integer readStatus;

    private Integer fromOrTo;

    private Integer contentType;

    private Integer messageStatus;

    private Integer voiceDuration;

    /**
     * The three path fields hold local paths as plain strings, and nothing here checks that those
     * files exist.
     */
    private String voiceLocalPath;

    private String imageLocalPath;

    private String imageThumbnailPath;

    /**
     * sender nick name
     */
    private String senderNickName;

    /**
     * sender avatar url
     */
    private String senderAvatarUrl;

    /**
     * receiver nick name
     */
    private String receiverNickName;

    /**
     * receiver avatar url
     */
    private String receiverAvatarUrl;

    /**
     * Leaves all eighteen fields null.
     */
    public IMMessageBean() {
    }

    /**
     * Sets only messageId, leaving the other seventeen fields null.
     */
    public IMMessageBean(String messageId) {
        this.messageId = messageId;
    }

    /**
     * Assigns all eighteen fields in declaration order. Neighbouring parameters share types (four
     * Strings first, then two Longs, then five Integers), so swapping two of them compiles and
     * silently stores values in the wrong fields.
     */
    public IMMessageBean(String messageId, String content, String senderUserId, String receiverUserId, Long receiveTime,
                         Long groupId, Integer readStatus, Integer fromOrTo, Integer contentType, Integer messageStatus,
                         Integer voiceDuration, String voiceLocalPath, String imageLocalPath, String imageThumbnailPath,
                         String senderNickName, String senderAvatarUrl, String receiverNickName, String receiverAvatarUrl) {
        this.messageId = messageId;
        this.content = content;
        this.senderUserId = senderUserId;
        this.receiverUserId = receiverUserId;
        this.receiveTime = receiveTime;
        this.groupId = groupId;
        this.readStatus = readStatus;
        this.fromOrTo = fromOrTo;
        this.contentType = contentType;
        this.messageStatus = messageStatus;
        this.voiceDuration = voiceDuration;
        this.voiceLocalPath = voiceLocalPath;
        this.imageLocalPath = imageLocalPath;
        this.imageThumbnailPath = imageThumbnailPath;
        this.senderNickName = senderNickName;
        this.senderAvatarUrl = senderAvatarUrl;
        this.receiverNickName = receiverNickName;
        this.receiverAvatarUrl = receiverAvatarUrl;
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

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public String getReceiverUserId() {
        return receiverUserId;
    }

    public void setReceiverUserId(String receiverUserId) {
        this.receiverUserId = receiverUserId;
    }

    public Long getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(Long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public Integer getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(Integer readStatus) {
        this.readStatus = readStatus;
    }

    public Integer getFromOrTo() {
        return fromOrTo;
    }

    public void setFromOrTo(Integer fromOrTo) {
        this.fromOrTo = fromOrTo;
    }

    public Integer getContentType() {
        return contentType;
    }

    public void setContentType(Integer contentType) {
        this.contentType = contentType;
    }

    public Integer getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(Integer messageStatus) {
        this.messageStatus = messageStatus;
    }

    public Integer getVoiceDuration() {
        return voiceDuration;
    }

    public void setVoiceDuration(Integer voiceDuration) {
        this.voiceDuration = voiceDuration;
    }

    public String getVoiceLocalPath() {
        return voiceLocalPath;
    }

    public void setVoiceLocalPath(String voiceLocalPath) {
        this.voiceLocalPath = voiceLocalPath;
    }

    public String getImageLocalPath() {
        return imageLocalPath;
    }

    public void setImageLocalPath(String imageLocalPath) {
        this.imageLocalPath = imageLocalPath;
    }

    public String getImageThumbnailPath() {
        return imageThumbnailPath;
    }

    public void setImageThumbnailPath(String imageThumbnailPath) {
        this.imageThumbnailPath = imageThumbnailPath;
    }

    public String getSenderNickName() {
        return senderNickName;
    }

    public void setSenderNickName(String senderNickName) {
        this.senderNickName = senderNickName;
    }

    public String getSenderAvatarUrl() {
        return senderAvatarUrl;
    }

    public void setSenderAvatarUrl(String senderAvatarUrl) {
        this.senderAvatarUrl = senderAvatarUrl;
    }

    public String getReceiverNickName() {
        return receiverNickName;
    }

    public void setReceiverNickName(String receiverNickName) {
        this.receiverNickName = receiverNickName;
    }

    public String getReceiverAvatarUrl() {
        return receiverAvatarUrl;
    }

    public void setReceiverAvatarUrl(String receiverAvatarUrl) {
        this.receiverAvatarUrl = receiverAvatarUrl;
    }

    /**
     * Joins all eighteen fields. String fields are wrapped in single quotes and numbers are not,
     * and null values print as the word null. For new IMMessageBean("m1") the result starts
     * IMMessageBean{messageId='m1', content='null', senderUserId='null' and later shows
     * receiveTime=null.
     */
    @Override
    public String toString() {
        return "IMMessageBean{" +
                "messageId='" + messageId + '\'' +
                ", content='" + content + '\'' +
                ", senderUserId='" + senderUserId + '\'' +
                ", receiverUserId='" + receiverUserId + '\'' +
                ", receiveTime=" + receiveTime +
                ", groupId=" + groupId +
                ", readStatus=" + readStatus +
                ", fromOrTo=" + fromOrTo +
                ", contentType=" + contentType +
                ", messageStatus=" + messageStatus +
                ", voiceDuration=" + voiceDuration +
                ", voiceLocalPath='" + voiceLocalPath + '\'' +
                ", imageLocalPath='" + imageLocalPath + '\'' +
                ", imageThumbnailPath='" + imageThumbnailPath + '\'' +
                ", senderNickName='" + senderNickName + '\'' +
                ", senderAvatarUrl='" + senderAvatarUrl + '\'' +
                ", receiverNickName='" + receiverNickName + '\'' +
                ", receiverAvatarUrl='" + receiverAvatarUrl + '\'' +
                '}';
    }
}
