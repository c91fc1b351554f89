/*
 * Event wrapping one IMMessageBean. The getter is named getMessageBean, and unlike the flag
 * events, its payload can be replaced later through setImMessageBean.
 */
package com.braritor.xxt.common.event;

import com.braritor.xxt.bean.IMMessageBean;

public class NewIMMsgEvent {
    private IMMessageBean imMessageBean;

    public NewIMMsgEvent(IMMessageBean imMessageBean) {
        this.imMessageBean = imMessageBean;
    }

    public IMMessageBean getMessageBean() {
        return imMessageBean;
    }

    public void setImMessageBean(IMMessageBean imMessageBean) {
        this.imMessageBean = imMessageBean;
    }
}
