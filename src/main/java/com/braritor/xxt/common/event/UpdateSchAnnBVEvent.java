/*
 * Immutable event carrying one sendTime string, set in the constructor and read through its
 * getter.
 */
package com.braritor.xxt.common.event;

/**
 * 收到新的校园公告推送,更新校园公告的红点;带着推送的发送时间
 */
public class UpdateSchAnnBVEvent {
    private String sendTime;

    public UpdateSchAnnBVEvent(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getSendTime() {
        return sendTime;
    }
}
