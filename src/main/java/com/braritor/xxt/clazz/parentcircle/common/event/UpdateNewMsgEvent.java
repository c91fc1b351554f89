/*
 * Event wrapping one ParentCircleNewMsgBean in a public final field; only the reference is fixed,
 * and the bean itself stays mutable.
 */
package com.braritor.xxt.clazz.parentcircle.common.event;

import com.braritor.xxt.bean.ParentCircleNewMsgBean;

public class UpdateNewMsgEvent {
    public final ParentCircleNewMsgBean parentCircleNewMsgBean;
    public UpdateNewMsgEvent(ParentCircleNewMsgBean parentCircleNewMsgBean) {
        this.parentCircleNewMsgBean = parentCircleNewMsgBean;
    }
}
