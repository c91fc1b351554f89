/*
 * Fetches, for one phone number, a list of account records holding push tags from the server and
 * hands it to the caller's Callback. A GET request carries the number as the userMobile parameter.
 * The response body is parsed into UserAccountInfoBean objects inside the scene callback, and the
 * outcome is forwarded as onSuccess or onError.
 */
package com.braritor.xxt.push.push.api;

import android.util.Log;

import com.evsatro.mothership.network.RequestCall;
import com.evsatro.mothership.network.builder.GetBuilder;
import com.evsatro.mothership.network.callback.UISceneCallback;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.net.Callback;
import com.braritor.xxt.common.utils.CommonParser;
import com.braritor.xxt.push.push.bean.UserAccountInfoBean;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class PushApi {
    /**
     * The full URL is fixed when the class loads, from AppConstant.HOST_SEC_URL plus the action
     * path.
     */
    private static String GET_COUNTS_TAGS_URL = AppConstant.HOST_SEC_URL + "/school/jpush/getAllUserTag.action";
    private static final String TAG = "PushApi";


    public static void getAllAccountsTags(String phone, final Callback<List<UserAccountInfoBean>> callback) {
        GetBuilder builder = new GetBuilder();
        RequestCall call = builder.url(GET_COUNTS_TAGS_URL)
                .addParams("userMobile", phone)
                .build();
        call.doScene(new UISceneCallback<List<UserAccountInfoBean>>() {
            @Override
            public List<UserAccountInfoBean> parseNetworkResponse(Response response) throws IOException {
                // An OkHttp body can be read only once, so the string is kept and both logged and
                // parsed from this one copy.
                String result = response.body().string();
                Log.d(TAG, "getAllAccountsTags:" + result);
                List<UserAccountInfoBean> model = CommonParser.parseForList(result,"success", "userInfo", UserAccountInfoBean.class);
                return model;
            }

            @Override
            public void onError(Call call, Exception e) {
                callback.onError(call, e);
            }

            @Override
            public void onResponse(List<UserAccountInfoBean> response) {
                callback.onSuccess(response);
            }
        });
    }
}
