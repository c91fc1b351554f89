/*
 * Builds form POST requests to the school host for login and for sending a reset SMS. Each returns
 * an Rx observable: the login response is parsed as LoginInfoBean, and the SMS response is passed
 * through as raw text.
 */
package com.braritor.xxt.login;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.network.RequestCall;
import com.evsatro.mothership.network.builder.PostFormBuilder;
import com.evsatro.mothership.network.rx.GsonParseMapper;
import com.evsatro.mothership.network.rx.StringParseMapper;
import com.braritor.xxt.common.constant.AppConstant;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 用来操作网络请求等信息
 */
class LoginApi {
    private final static String TAG = LoginApi.class.getSimpleName();

    /**
     * Stored as a full URL, while LOGIN_URL is only a path that login appends to the host.
     */
    private final static String GET_VERIFY_MESSAGE = AppConstant.HOST_SEC_URL + "/school/user/verify_login.action";
    private final static String LOGIN_URL = "/school/user/login.action";


    public static Observable<LoginInfoBean> login(String account,String password){
        // Login without a child id, so neither student_id nor userType is sent.
        return login(account,password,null,null);
    }
    /**
     * 登录网络请求
     *
     * @param kidId    登陆意图者的孩子Id
     * @param userType 登陆意图者的用户类型
     */
    public static Observable<LoginInfoBean> login(String account, String password, String kidId, String userType) {
        Log.d(TAG, "格式化前:account " + account + " studentId = " + kidId + "userType " + userType);
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        params.put("password", password);
        // A child id adds student_id and a normalized userType, and then userType must not be
        // null. Text containing "Teacher" or "teacher" becomes "0", and text containing "Parent"
        // or "parent" becomes "1"; e.g. "classTeacher" becomes "0", and anything else is sent
        // unchanged.
        if (kidId != null) {
            params.put("student_id", kidId);
            if (userType.contains("Teacher")||userType.contains("teacher"))
                userType = LoginConstants.USER_TYPE_TEACHER;
            else if (userType.contains("Parent")||userType.contains("parent"))
                userType = LoginConstants.USER_TYPE_PARENT;
            params.put("userType", userType);
        }
        Log.d(TAG,"格式化后:account " + account + " studentId = " + kidId + "userType " + userType);
        RequestCall call = new PostFormBuilder()
                .params(params)
                .url(AppConstant.HOST_SEC_URL + LOGIN_URL)
                .build();
        return call.doSceneWithRx(new GsonParseMapper<>(LoginInfoBean.class));
    }


    /**
     * 请求向该手机号发送短信
     */
    public static Observable<String> getPasswordMessage(String mobile) {
        Map<String, String> params = new HashMap<>();
        // The form field is named "Mobile" with a capital M.
        params.put("Mobile", mobile);
        RequestCall call = new PostFormBuilder()
                .url(GET_VERIFY_MESSAGE)
                .params(params)
                .build();
        // The body is returned as a plain string; LoginActivity scans it for "true".
        return call.doSceneWithRx(new StringParseMapper());
    }


}
