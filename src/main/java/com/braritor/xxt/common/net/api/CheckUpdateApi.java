/*
 * Asks the server for version info with an asynchronous form POST that carries the school ID and a
 * fixed device value of "1". parseNetworkResponse turns the raw reply into an UpdateBean,
 * onResponse passes that bean to callback.onSuccess, and network errors go to callback.onError.
 */
package com.braritor.xxt.common.net.api;

import com.evsatro.mothership.network.RequestCall;
import com.evsatro.mothership.network.builder.PostFormBuilder;
import com.evsatro.mothership.network.callback.UISceneCallback;
import com.braritor.xxt.base.net.Gsoner;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.net.Callback;
import com.braritor.xxt.common.net.bean.UpdateBean;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckUpdateApi {


    /**
     * 检查更新
     *
     * @param schoolId 学校ID
     * @param callback 回调
     */
    public static void checkVersion(String schoolId, final Callback<UpdateBean> callback) {
        RequestCall call = new PostFormBuilder()
                .url(AppConstant.HOST_SEC_URL + "/school/version/getVersionInfo.action")
                .addParams("schoolId", schoolId)
                .addParams("device", "1")
                .build();
        call.doScene(new UISceneCallback<UpdateBean>() {
            @Override
            public UpdateBean parseNetworkResponse(Response response) throws IOException {
                // Starts as an empty bean, so an HTTP failure, a false success flag or malformed
                // JSON still reaches onSuccess, with a bean whose fields are unset rather than a
                // null.
                UpdateBean updateBean = new UpdateBean();
                if (response.isSuccessful()) {
                    String result = response.body().string();
                    JSONObject rootJSONObject;
                    try {
                        rootJSONObject = new JSONObject(result);
                        if (rootJSONObject.getBoolean("success")) {
                            String oldestVersion = rootJSONObject.getString("oldestVersion");
                            // The bean is read from the nested version object, but oldestVersion
                            // sits at the top level, so it is read first and copied in afterwards.
                            updateBean = Gsoner.fromJson(rootJSONObject.getJSONObject("version").toString(), UpdateBean.class);
                            updateBean.setOldestVersion(oldestVersion);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return updateBean;
            }

            @Override
            public void onError(Call call, Exception e) {
                callback.onError(call, e);
            }

            @Override
            public void onResponse(UpdateBean response) {
                callback.onSuccess(response);
            }
        });
    }

}
