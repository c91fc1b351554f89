/*
 * Gson-filled holder for one push message. Every field is a string read through a getter, and
 * nothing is parsed or checked here. toString prints all nine fields for logging.
 */
package com.braritor.xxt.push.push.bean;

import com.braritor.xxt.base.net.Gsonable;

/**
 * 推送消息体: the JSON of a custom push message, read by the strategies.
 */
public class PushBean implements Gsonable {
    /** 消息类型 (a code such as "2", or a label such as "校园公告") */
    private String type;
    private String messageId;
    private String envelopeId;
    private String senderId;
    private String receiverId;
    private String studentId;
    private String content;
    /**
     * The send time is kept as the received text, and no date parsing happens here.
     */
    private String sendTime;
    private String kindId;

    public String getType() {
        return type;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getEnvelopeId() {
        return envelopeId;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getContent() {
        return content;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getKindId() {
        return kindId;
    }

    @Override
    public String toString() {
        // The output includes the message content and ids verbatim.
        return "PushBean{type='" + type + "', messageId='" + messageId + "', envelopeId='" + envelopeId
                + "', senderId='" + senderId + "', receiverId='" + receiverId + "', studentId='" + studentId
                + "', content='" + content + "', sendTime='" + sendTime + "', kindId='" + kindId + "'}";
    }
}
