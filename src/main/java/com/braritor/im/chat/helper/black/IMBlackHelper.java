/*
 * Static wrappers over the JMessageClient blacklist calls: add users, remove users, and fetch the
 * current blacklist. Each forwards the request, and in the SDK's callback it turns the numeric
 * code into the success flag of IMCallback, then logs the code and the response text.
 */
package com.braritor.im.chat.helper.black;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetBlacklistCallback;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.braritor.im.chat.callback.IMCallback;
import com.braritor.im.chat.utils.IMLogger;

import java.util.List;

/**
 * 黑名单相关操作帮助类
 */

public class IMBlackHelper {
    public static void addUsersToBlacklist(List<String> userNameList, final IMCallback<Void>
            callback) {
        JMessageClient.addUsersToBlacklist(userNameList, new BasicCallback() {
            @Override
            public void gotResult(int code, String response) {
                // A code of 0 counts as success; any other code reports failure, with a null
                // result either way. The callback runs before the log line.
                callback.onResult(code == 0, null);
                IMLogger.msg("code = " + code + " response = " + response);
            }
        });
    }

    public static void delUsersFromBlacklist(List<String> userNameList,  final IMCallback<Void>
            callback) {
        JMessageClient.delUsersFromBlacklist(userNameList, new BasicCallback() {
            @Override
            public void gotResult(int code, String response) {
                callback.onResult(code == 0, null);
                IMLogger.msg("code = " + code + " response = " + response);
            }
        });
    }

    public static void getBlacklist(final IMCallback<List<UserInfo>> callback) {
        JMessageClient.getBlacklist(new GetBlacklistCallback() {
            @Override
            public void gotResult(int code, String response, List<UserInfo> userInfoList) {
                // The user list is passed through as the SDK gives it, even when the code is
                // nonzero.
                callback.onResult(code == 0, userInfoList);
                IMLogger.msg("code = " + code + " response = " + response);
            }
        });
    }
}
