/*
 * EventBus message for a failed single-file upload; subscribers get back the SingleFileBean
 * reported by the failing upload.
 */
package com.braritor.xxt.base.upload.bean.event;

import com.braritor.xxt.base.upload.bean.single.SingleFileBean;

public class UploadSingleFileErrorEvent{

    private SingleFileBean singleFileBean;

    public UploadSingleFileErrorEvent(SingleFileBean singleFileBean) {
        this.singleFileBean = singleFileBean;
    }

    public SingleFileBean getSingleFileBean() {
        return singleFileBean;
    }
}
