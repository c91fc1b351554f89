/*
 * Asks the server, synchronously, to deliver the user's offline messages and reports whether it
 * accepted. notifyOfflineMessage blocks its thread on a parameterless POST, so
 * SyncOfflineMessageHelper runs it on the HTTP pool.
 */
package com.braritor.xxt.push.push.offline;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.network.RequestCall;
import com.evsatro.mothership.network.builder.PostFormBuilder;
import com.braritor.xxt.common.constant.AppConstant;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 离线消息相关操作
 */
public class OfflineMessageApi {

    private static final String TAG = OfflineMessageApi.class.getSimpleName();
    /**
     * 离线消息接口
     */
    private static final String OFFLINE_MESSAGE_URL = "/school/user/getOfflineMessage.action";

    /**
     * 通知后台拉取离线消息接口
     */
    public static boolean notifyOfflineMessage(){
        RequestCall call = new PostFormBuilder()
                .url(AppConstant.HOST_SEC_URL + OFFLINE_MESSAGE_URL)
                .build();
        try {
            Response result = call.doSceneSync();
            String messageResult = result.body().string();
            // True only if the JSON field success is true and the status is 200. A body that is
            // not JSON, or lacks a boolean success, throws JSONException and ends in false.
            boolean isSuccess = new JSONObject(messageResult).getBoolean("success")
                    && result.code() == 200;
            Log.d(TAG,"获取结果是:"+messageResult+" code:"+result.code());
            return isSuccess;
        } catch (JSONException | IOException e) {
            e.printStackTrace();
            return false;
        }
    }

}
