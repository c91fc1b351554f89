package com.braritor.xxt.push.im;

/**
 * These values are stored in message rows and matched by DAO queries, so existing data depends on
 * them.
 */
public interface IMConstants {
    /**
     * 0.消息类型为发送 1.消息类型为接收
     **/
    int send = 0;
    int receive = 1;
    /**
     * 0.消息为未读状态 1.消息为已读状态
     */
    int unread = 0;
    int read = 1;

    /**
     * 1.文本 2.图片 3.语音 4.自定义
     */
    int text = 1;
    int image = 2;
    int voice = 3;
    int custom = 4;
}
