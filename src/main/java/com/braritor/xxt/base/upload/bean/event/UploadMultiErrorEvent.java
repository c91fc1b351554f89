/*
 * EventBus message for a failed multi-part upload, carrying the request bean that failed back to
 * subscribers.
 */
package com.braritor.xxt.base.upload.bean.event;

import com.braritor.xxt.base.upload.bean.multi.MultiFormBean;

public class UploadMultiErrorEvent {

    private MultiFormBean multiFormBean;

    public UploadMultiErrorEvent(MultiFormBean multiFormBean) {
        this.multiFormBean = multiFormBean;
    }

    public MultiFormBean getMultiFormBean() {
        return multiFormBean;
    }
}
