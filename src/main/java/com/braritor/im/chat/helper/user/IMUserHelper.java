/*
 * Reads and updates user profiles through JMessageClient and reports each asynchronous result
 * through IMCallback, with a code of 0 meaning success. Each profile update sends the whole
 * UserInfo object together with a single field selector, so the caller must set the wanted value
 * on the object before calling. The password and avatar calls work the same way but take their
 * values directly. Each result handler runs the callback first and then logs the code and
 * response.
 */
package com.braritor.im.chat.helper.user;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.braritor.im.chat.callback.IMCallback;
import com.braritor.im.chat.utils.IMLogger;

import java.io.File;

public class IMUserHelper {

    /**
     * The looked-up UserInfo is forwarded whatever the code, so the caller should check the
     * success flag before reading it.
     */
    public static void getUserInfo(String userName, final IMCallback<UserInfo> callback) {
        JMessageClient.getUserInfo(userName, new GetUserInfoCallback() {
            @Override
            public void gotResult(int code, String response, UserInfo userInfo) {
                callback.onResult(code == 0, userInfo);
                IMLogger.msg("code = " + code + " response = " + response);
            }
        });
    }

    /**
     * Unlike the other methods, this returns at once with the library's local copy of the current
     * user, and no callback is involved.
     */
    public static UserInfo getMyUserInfoFromLocal() {
        return JMessageClient.getMyInfo();
    }

    /**
     * Only the nickname field is selected, so the library updates that field from userInfo.
     */
    public static void updateNickName(UserInfo userInfo, final IMCallback<Void> callback) {
        JMessageClient.updateMyInfo(UserInfo.Field.nickname, userInfo, new BasicCallback() {
            @Override
            public void gotResult(int code, String response) {
                callback.onResult(code == 0, null);
                IMLogger.msg("code = " + code + " response = " + response);
            }
        });
    }

    /**
     * Selects the birthday field; the other fields of userInfo are not part of this update.
     */
    public static void updateBrithday(UserInfo userInfo, final IMCallback<Void> callback) {
        JMessageClient.updateMyInfo(UserInfo.Field.birthday, userInfo, new BasicCallback() {
            @Override
            public void gotResult(int code, String response) {
                callback.onResult(code == 0, null);
                IMLogger.msg("code = " + code + " response = " + response);
            }
        });
    }

    /**
     * Selects the signature field, so the caller must have set the new signature on userInfo
     * first.
     */
    public static void updateSignature(UserInfo userInfo, final IMCallback<Void> callback) {
        JMessageClient.updateMyInfo(UserInfo.Field.signature, userInfo, new BasicCallback() {
            @Override
            public void gotResult(int code, String response) {
                callback.onResult(code == 0, null);
                IMLogger.msg("code = " + code + " response = " + response);
            }
        });
    }

    /**
     * Selects the gender field; the value sent is whatever gender userInfo holds when the call is
     * made.
     */
    public static void updateGender(UserInfo userInfo, final IMCallback<Void> callback) {
        JMessageClient.updateMyInfo(UserInfo.Field.gender, userInfo, new BasicCallback() {
            @Override
            public void gotResult(int code, String response) {
                callback.onResult(code == 0, null);
                IMLogger.msg("code = " + code + " response = " + response);
            }
        });
    }

    /**
     * Selects the region field, which follows the same pattern as the other single-field updates.
     */
    public static void updateRegion(UserInfo userInfo, final IMCallback<Void> callback) {
        JMessageClient.updateMyInfo(UserInfo.Field.region, userInfo, new BasicCallback() {
            @Override
            public void gotResult(int code, String response) {
                callback.onResult(code == 0, null);
                IMLogger.msg("code = " + code + " response = " + response);
            }
        });
    }

    /**
     * The library checks the old password; when the change fails, the caller gets onResult(false,
     * null) and no reason beyond the logged code.
     */
    public static void updatePassword(String oldPassword, String newPassword, final IMCallback<Void> callback) {
        JMessageClient.updateUserPassword(oldPassword, newPassword, new BasicCallback() {
            @Override
            public void gotResult(int code, String response) {
                callback.onResult(code == 0, null);
                IMLogger.msg("code = " + code + " response = " + response);
            }
        });
    }

    /**
     * The callback is declared without a type argument and gets null as its value; the file is
     * passed to the library unchanged.
     */
    public static void updateAvatar(File file, final IMCallback callback) {
        JMessageClient.updateUserAvatar(file, new BasicCallback() {
            @Override
            public void gotResult(int code, String response) {
                callback.onResult(code == 0, null);
                IMLogger.msg("code = " + code + " response = " + response);
            }
        });
    }
}
