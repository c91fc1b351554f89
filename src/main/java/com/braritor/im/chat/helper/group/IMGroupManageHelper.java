/*
 * Wraps the asynchronous group calls in JMessageClient so that each one reports through IMCallback
 * instead of through the library's callback types. Every wrapper handles a result the same way: a
 * code of 0 counts as success, the payload is forwarded, and the code and response text are then
 * logged. The calls return at once, and the outcome arrives later through the callback passed in.
 * The caller must pass a non-null callback, or the result handler throws a NullPointerException.
 */
package com.braritor.im.chat.helper.group;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.CreateGroupCallback;
import cn.jpush.im.android.api.callback.GetGroupIDListCallback;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.callback.GetGroupMembersCallback;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.braritor.im.chat.callback.IMCallback;
import com.braritor.im.chat.utils.IMLogger;

import java.util.List;

public class IMGroupManageHelper {
    /**
     * The group ID is forwarded whether or not creation succeeded, so the caller should check the
     * success flag before using the ID.
     */
    public static void createGroup(String groupName, String groupDesc, final IMCallback<Long> callback) {
        JMessageClient.createGroup(groupName, groupDesc, new CreateGroupCallback() {
            @Override
            public void gotResult(int code, String response, long groupId) {
                // The callback runs before the log line, so if the callback throws, the code and
                // response for this result are never logged.
                callback.onResult(code == 0, groupId);
                IMLogger.msg("code = " + code + " response = " + response);
            }
        });
    }

    /**
     * On success the list holds the IDs of the groups the library reports; on failure the list is
     * forwarded as the library gave it.
     */
    public static void getGroupIDList(final IMCallback<List<Long>> callback) {
        JMessageClient.getGroupIDList(new GetGroupIDListCallback() {
            @Override
            public void gotResult(int code, String response, List<Long> groupIdList) {
                callback.onResult(code == 0, groupIdList);
                IMLogger.msg("code = " + code + " response = " + response);
            }
        });
    }

    public static void getGroupInfo(long groupId, final IMCallback<GroupInfo> callback) {
        JMessageClient.getGroupInfo(groupId, new GetGroupInfoCallback() {
            @Override
            public void gotResult(int code, String response, GroupInfo groupInfo) {
                callback.onResult(code == 0, groupInfo);
                IMLogger.msg("code = " + code + " response = " + response);
            }
        });
    }

    /**
     * Operations that return no data pass null as the value, so the success flag is the only
     * outcome the caller sees.
     */
    public static void updateGroupName(long groupID, String groupName, final IMCallback<Void> callback) {
        JMessageClient.updateGroupName(groupID, groupName, new BasicCallback() {
            @Override
            public void gotResult(int code, String response) {
                callback.onResult(code == 0, null);
                IMLogger.msg("code = " + code + " response = " + response);
            }
        });
    }

    public static void updateGroupDescription(long groupID, String groupDesc, final IMCallback<Void> callback) {
        JMessageClient.updateGroupDescription(groupID, groupDesc, new BasicCallback() {
            @Override
            public void gotResult(int code, String response) {
                callback.onResult(code == 0, null);
                IMLogger.msg("code = " + code + " response = " + response);
            }
        });
    }

    /**
     * The members are named by user name, and the list goes to the library as it is.
     */
    public static void addGroupMembers(long groupId, List<String> userNameList, final IMCallback<Void> callback) {
        JMessageClient.addGroupMembers(groupId, userNameList, new BasicCallback() {
            @Override
            public void gotResult(int code, String response) {
                callback.onResult(code == 0, null);
                IMLogger.msg("code = " + code + " response = " + response);
            }
        });
    }


    /**
     * The callback here is declared without a type argument, but it receives only the success flag
     * and null.
     */
    public static void removeGroupMembers(long groupId, List<String> userNameList, final IMCallback callback) {
        JMessageClient.removeGroupMembers(groupId, userNameList, new BasicCallback() {
            @Override
            public void gotResult(int code, String response) {
                callback.onResult(code == 0, null);
                IMLogger.msg("code = " + code + " response = " + response);
            }
        });
    }

    /**
     * The success flag is the only outcome reported, because null is passed as the value.
     */
    public static void exitGroup(long groupId, final IMCallback<Void> callback) {
        JMessageClient.exitGroup(groupId, new BasicCallback() {
            @Override
            public void gotResult(int code, String response) {
                callback.onResult(code == 0, null);
                IMLogger.msg("code = " + code + " response = " + response);
            }
        });
    }

    /**
     * The members come back as UserInfo objects, and on a non-zero code the list is forwarded as
     * the library gave it.
     */
    public static void getGroupMembers(long groupId, final IMCallback<List<UserInfo>> callback) {
        JMessageClient.getGroupMembers(groupId, new GetGroupMembersCallback() {
            @Override
            public void gotResult(int code, String response, List<UserInfo> memberList) {
                callback.onResult(code == 0, memberList);
                IMLogger.msg("code = " + code + " response = " + response);
            }
        });
    }
}
