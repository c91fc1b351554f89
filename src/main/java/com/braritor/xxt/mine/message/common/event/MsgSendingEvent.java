/*
 * Wraps a single SchMessageBean in a public field so that it can be passed around as one event
 * object.
 */
package com.braritor.xxt.mine.message.common.event;

import com.braritor.xxt.bean.SchMessageBean;

/**
 * ClassName:MsgSendingEvent
 * Function: 增加一条发送中的消息
 */

public class MsgSendingEvent {
    public SchMessageBean schMessageBean;

    public MsgSendingEvent(SchMessageBean schMessageBean) {
        this.schMessageBean = schMessageBean;
    }
}
