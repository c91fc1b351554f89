/*
 * Registers users, logs them in and logs them out through JMessageClient. Registration and login
 * report back through IMCallback and pass the raw result code as the value, so the caller can tell
 * failures apart, for example onResult(false, code) for any non-zero code.
 */
package com.braritor.im.chat.helper.login;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.braritor.im.chat.callback.IMCallback;
import com.braritor.im.chat.utils.IMLogger;

public class IMLoginHelper {

    /**
     * A successful registration yields onResult(true, 0).
     */
    public static void register(String userName, String password, final IMCallback<Integer> callback) {
        JMessageClient.register(userName, password, new BasicCallback() {
            @Override
            public void gotResult(int code, String response) {
                callback.onResult(code == 0, code);
                IMLogger.msg("code = " + code + " response = " + response);
            }
        });
    }

    public static void login(String userName, String password,final IMCallback<Integer> callback) {
        // Only the user name is logged before the request, and the password never reaches the log.
        IMLogger.msg("login: userName = " + userName);
        JMessageClient.login(userName, password, new BasicCallback() {
            @Override
            public void gotResult(int code, String response) {
                callback.onResult(code == 0, code);
                IMLogger.msg("code = " + code + " response = " + response);
            }
        });
    }

    /**
     * Logout runs synchronously, without a callback, so there is no result to report.
     */
    public static void loginOut() {
        JMessageClient.logout();
    }
}
