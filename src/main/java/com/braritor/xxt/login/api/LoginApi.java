/*
 * Wraps two login-screen calls to the server. One is a blocking login that posts credentials and
 * parses the reply into a LoginInfoBean. The other is an asynchronous request for the
 * password-reset text message, whose outcome is relayed to a Callback. Before posting, login maps
 * a loose account-type string onto the type codes in LoginConstants. Both calls build their URLs
 * on AppConstant.HOST_SEC_URL.
 */
package com.braritor.xxt.login.api;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.network.RequestCall;
import com.evsatro.mothership.network.builder.PostFormBuilder;
import com.braritor.xxt.base.net.Gsoner;
import com.evsatro.mothership.network.callback.StringUICallback;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.error.GlobalErrorThrower;
import com.braritor.xxt.common.error.exception.ServerException;
import com.braritor.xxt.common.net.Callback;
import com.braritor.xxt.login.bean.LoginInfoBean;
import com.braritor.xxt.login.constants.LoginConstants;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 登陆相关的Api
 */

public class LoginApi {

    private final static String TAG = LoginApi.class.getSimpleName();

    /**
     * Path only: login prepends AppConstant.HOST_SEC_URL when it builds the request, unlike
     * GET_VERIFY_MESSAGE, which stores the full URL.
     */
    private final static String LOGIN_URL = "/school/user/login.action";

    private final static String GET_VERIFY_MESSAGE = AppConstant.HOST_SEC_URL + "/school/user/verify_login.action";

    /**
     * Plain account login. With studentId null, neither student_id nor userType is posted.
     */
    public static LoginInfoBean login(String account, String password) throws ServerException {
        return login(account, password, null, null);
    }

    /**
     * 登陆
     *
     * @param account     账号
     * @param password    密码
     * @param studentId   学生ID
     * @param accountType 账号类型
     * @return 登陆结果
     */
    public static LoginInfoBean login(String account, String password, String studentId, String accountType) throws ServerException {
        Log.d(TAG, "格式化前:account " + account + " studentId = " + studentId + "userType " + accountType);
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        params.put("password", password);
        // student_id and userType are posted together or not at all. When studentId is set,
        // accountType must be non-null because contains is called on it.
        if (studentId != null) {
            params.put("student_id", studentId);
            // Only these spellings match. "teacherAccount" becomes "0" and "ParentX" becomes "1",
            // but "TEACHER" matches neither and is posted unchanged. Teacher is tested first, so a
            // value holding both words becomes "0".
            if (accountType.contains("Teacher") || accountType.contains("teacher")) {
                accountType = LoginConstants.USER_TYPE_TEACHER;
            } else if (accountType.contains("Parent") || accountType.contains("parent")) {
                accountType = LoginConstants.USER_TYPE_PARENT;
            }
            params.put("userType", accountType);
        }
        Log.d(TAG, "格式化后:account " + account + " studentId = " + studentId + "userType " + accountType);
        RequestCall requestCall = new PostFormBuilder().params(params).url(AppConstant.HOST_SEC_URL + LOGIN_URL).build();
        // Empty default, returned if reading the reply fails and throwServerException returns.
        LoginInfoBean loginInfoBean = new LoginInfoBean();
        try {
            Response response = requestCall.doSceneSync();
            String json = response.body().string();
            Log.d(TAG, "登录结果:" + json);
            loginInfoBean = Gsoner.fromJson(json, LoginInfoBean.class);
        } catch (IOException e) {
            e.printStackTrace();
            //转移异常
            GlobalErrorThrower.throwServerException();
        }
        return loginInfoBean;
    }

    /**
     * 获取重置密码的验证短信
     */
    public static void getPasswordMessage(String account, final Callback<String> callback) {
        Map<String, String> params = new HashMap<>();
        // The account is sent under the form key Mobile.
        params.put("Mobile", account);
        RequestCall requestCall = new PostFormBuilder().url(GET_VERIFY_MESSAGE).params(params).build();
        // The method returns at once; the reply or error arrives later through callback.
        requestCall.doScene(new StringUICallback() {
            @Override
            public void onError(Call call, Exception e) {
                callback.onError(call, e);
            }

            @Override
            public void onResponse(String json) {
                callback.onSuccess(json);
            }
        });
    }

}
