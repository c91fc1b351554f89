/*
 * Login reply filled by Gson and read only through getters; any field absent from the reply stays
 * false, 0 or null.
 */
package com.braritor.xxt.login;

import com.braritor.xxt.base.net.Gsonable;

/**
 * 登录接口的返回：是否成功、结果码（见 LoginConstants）与登录用户的信息
 */
class LoginInfoBean implements Gsonable {

    private boolean success;
    private int code;
    private UserInfoBean userInfo;

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }
}
