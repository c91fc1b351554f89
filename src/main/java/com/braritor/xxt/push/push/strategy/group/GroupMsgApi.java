/*
 * Reports to the server that a user received a group message, identified by its envelope id. It
 * sends an asynchronous GET with userId, tPushEnvelopeId and status "1". The response body is only
 * logged, and a request error triggers one resend with retrying turned off, so one confirmation
 * makes at most two requests.
 */
package com.braritor.xxt.push.push.strategy.group;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.network.RequestCall;
import com.evsatro.mothership.network.builder.GetBuilder;
import com.evsatro.mothership.network.callback.StringUICallback;
import com.braritor.xxt.common.constant.AppConstant;

import okhttp3.Call;

public class GroupMsgApi {

    private static final String TAG = "GroupMsgApi";
    private static String CONFIRM_URL = AppConstant.HOST_SEC_URL + "/school/jpush/getUserReceive.action";

    /**
     * 确认收到群发消息,失败时重新确认
     */
    public static void confirmReceiveMsg(final String userId, final String tPushMessageId) {
        // Public callers always get the single retry.
        confirmReceiveMsg(userId, tPushMessageId, true);
    }

    private static void confirmReceiveMsg(final String userId, final String tPushMessageId, final boolean retryOnError) {

        // The status parameter is always "1"; the second argument is sent under the name
        // tPushEnvelopeId whatever the caller calls it.
        RequestCall request = new GetBuilder()
                .url(CONFIRM_URL)
                .addParams("userId", userId)
                .addParams("tPushEnvelopeId", tPushMessageId)
                .addParams("status", "1")

                .build();
        Log.d(TAG, "userID:" + userId + "tPushMessageId:" + tPushMessageId);
        request.doScene(new StringUICallback() {
            @Override
            public void onError(Call call, Exception e) {
                Log.d(TAG, "confirmReceiveMsg 群发消息确认结果:false");
                // An error sends the same confirmation again once.
                if (retryOnError) {
                    confirmReceiveMsg(userId, tPushMessageId, false);
                }
            }

            @Override
            public void onResponse(String response) {
                // Any response counts as done, since only onError leads to a resend.
                Log.d(TAG, "confirmReceiveMsg 群发消息确认结果:" + response);
            }
        });
    }
}
