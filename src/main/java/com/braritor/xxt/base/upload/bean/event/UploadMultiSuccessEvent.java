/*
 * EventBus message for a finished multi-part upload, holding the upload's success message.
 */
package com.braritor.xxt.base.upload.bean.event;

public class UploadMultiSuccessEvent {

    private String successMsg;

    public UploadMultiSuccessEvent(String msg) {
        successMsg = msg;
    }

    public String getSuccessMsg() {
        return successMsg;
    }
}
