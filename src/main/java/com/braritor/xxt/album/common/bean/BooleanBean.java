/*
 * Holds a server reply's success flag, set only by the constructor and read through isSuccess.
 */
package com.braritor.xxt.album.common.bean;

import com.braritor.xxt.base.net.Gsonable;

/**
 * 服务器返回的操作结果 {"success": true|false}
 */
public class BooleanBean implements Gsonable {

    private boolean success;

    public BooleanBean(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
