/*
 * Carries one flag telling event listeners whether login succeeded.
 */
package com.braritor.xxt.login;

/**
 * 用于广播传输事件
 */
public class LoginStateEvent {
    public boolean isLoginSuccess;

    public LoginStateEvent(boolean isLoginSuccess) {
        this.isLoginSuccess = isLoginSuccess;
    }
}
