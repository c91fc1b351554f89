/*
 * Event payload that carries one IM message bean; the setter can swap in another bean.
 */
package com.braritor.xxt.mine.bridge.event;

import com.braritor.xxt.bean.IMMessageBean;

public class OnChattingNewMsgEvent {
    private IMMessageBean mMessageBean;

    public OnChattingNewMsgEvent(IMMessageBean bean) {
        mMessageBean = bean;
    }

    public IMMessageBean getMessageBean() {
        return mMessageBean;
    }

    public void setMessageBean(IMMessageBean mMessageBean) {
        this.mMessageBean = mMessageBean;
    }
}
