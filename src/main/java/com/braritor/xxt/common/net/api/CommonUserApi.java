/*
 * Fetches one user's basic info by ID with a synchronous form POST through doSceneSync and returns
 * the parsed bean, or null when the server reports no success.
 */
package com.braritor.xxt.common.net.api;

import com.evsatro.mothership.network.RequestCall;
import com.evsatro.mothership.network.builder.PostFormBuilder;
import com.braritor.xxt.base.net.Gsoner;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.error.GlobalErrorThrower;
import com.braritor.xxt.common.error.exception.ServerException;
import com.braritor.xxt.common.net.bean.SimpleUserInfoBean;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用的用户操作Api
 */

public class CommonUserApi {

    private static final String URL_USER_INFO = "/school/user/getUserInfoById.action";

    /**
     * Returns null when the success flag is false or the body is not valid JSON; an IOException is
     * instead passed to GlobalErrorThrower.throwServerException, which is the path the declared
     * ServerException comes from.
     */
    public static SimpleUserInfoBean getUserInfoByUserId(String userId) throws ServerException {
        RequestCall call = new PostFormBuilder().addParams("id", userId)
                .url(AppConstant.HOST_SEC_URL + URL_USER_INFO).build();
        SimpleUserInfoBean userInfoBean = null;
        try {
            Response response = call.doSceneSync();
            String result = response.body().string();
            JSONObject rootJSONObject = new JSONObject(result);
            if (rootJSONObject.getBoolean("success")) {
                // Unlike CheckUpdateApi, this maps the whole response body onto
                // SimpleUserInfoBean, not a nested object.
                userInfoBean = Gsoner.fromJson(result, SimpleUserInfoBean.class);
            }
        } catch (IOException e) {
            e.printStackTrace();
            GlobalErrorThrower.throwServerException();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userInfoBean;
    }
}
