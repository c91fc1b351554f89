/*
 * Event carrying one success flag, set at construction and read through getIsSuccess.
 */
package com.braritor.xxt.common.event;

public class ChangePersonalPhotoEvent {
    private boolean isSuccess;

    public ChangePersonalPhotoEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public boolean getIsSuccess() {
        return isSuccess;
    }
    //修改头像成功
}
