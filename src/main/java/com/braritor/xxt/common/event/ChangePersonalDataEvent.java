/*
 * Event carrying one success flag, set at construction and read through getIsSuccess.
 */
package com.braritor.xxt.common.event;

public class ChangePersonalDataEvent {
    private boolean isSuccess;

    public ChangePersonalDataEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public boolean getIsSuccess() {
        return isSuccess;
    }
    //修改个人信息成功
}
