/*
 * EventBus message posted after a single-file upload succeeds, holding its success message.
 */
package com.braritor.xxt.base.upload.bean.event;

public class UploadSingleFileSuccessEvent {

    private String successMsg;

    public UploadSingleFileSuccessEvent(String msg) {
        successMsg = msg;
    }

    public String getSuccessMsg() {
        return successMsg;
    }

}
