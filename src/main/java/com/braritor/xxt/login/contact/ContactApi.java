/*
 * Fetches contact lists from one server endpoint and turns the JSON reply into a WholeContactBean.
 * The class request sends clazzId by GET. The all-teacher request posts schoolId, and the parent
 * request posts no parameters. Each method sends an IOException to GlobalErrorThrower and declares
 * ServerException to its callers.
 */
package com.braritor.xxt.login.contact;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.network.RequestCall;
import com.evsatro.mothership.network.builder.GetBuilder;
import com.evsatro.mothership.network.builder.PostFormBuilder;
import com.braritor.xxt.base.net.Gsoner;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.error.GlobalErrorThrower;
import com.braritor.xxt.common.error.exception.ServerException;

import java.io.IOException;

import okhttp3.Response;

class ContactApi {

    private static String TAG = ContactApi.class.getSimpleName();

    /**
     * The literal is split across two lines only for length; the full value ends in
     * newGetUserContact.action.
     */
    private static String GET_CONTACT_URL = AppConstant.HOST_SEC_URL + "/school/contact/newGetUserContact" +
            ".action";

    /**
     * 获取通讯录
     *
     * @param classId 班级id
     * @return 全体联系人
     */
    public static WholeContactBean loadContactsForTec(String classId) throws ServerException {
        RequestCall call = new GetBuilder().addParams("clazzId", classId).url(GET_CONTACT_URL).build();
        Log.d(TAG, "获取通讯录参数：clazzId" + classId);
        WholeContactBean wholeContactBean = new WholeContactBean();
        try {
            // The reply body is read once into a string, logged in full, then parsed by Gsoner.
            Response response = call.doSceneSync();
            String result = response.body().string();
            Log.d(TAG, "loadContactsForTec:" + result);
            wholeContactBean = Gsoner.fromJson(result, WholeContactBean.class);
        } catch (IOException e) {
            e.printStackTrace();
            GlobalErrorThrower.throwServerException();
        }
        return wholeContactBean;
    }

    /**
     * 获取教师通讯录
     *
     * @param schoolId 学校id
     * @return 老师联系人
     */
    public static WholeContactBean loadAllTeacherContactsForTec(String schoolId) throws ServerException {
        // Same endpoint as the class request, but sent as a POST form that carries schoolId
        // instead of a GET with clazzId.
        RequestCall call = new PostFormBuilder().addParams("schoolId", schoolId).url(GET_CONTACT_URL).build();
        WholeContactBean wholeContactBean = new WholeContactBean();
        try {
            Response response = call.doSceneSync();
            String result = response.body().string();
            Log.d(TAG, "loadAllTeacherContactsForTec:" + result);
            wholeContactBean = Gsoner.fromJson(result, WholeContactBean.class);
        } catch (IOException e) {
            e.printStackTrace();
            GlobalErrorThrower.throwServerException();
        }
        return wholeContactBean;
    }

    /**
     * 获取家长通讯录
     *
     * @return 全体联系人
     */
    public static WholeContactBean loadContactsForPar() throws ServerException {
        // A form POST with no parameters, so nothing in the request itself names a parent or a
        // child.
        RequestCall call = new PostFormBuilder().url(GET_CONTACT_URL).build();
        WholeContactBean wholeContactBean = new WholeContactBean();
        try {
            Response response = call.doSceneSync();
            String result = response.body().string();
            Log.d(TAG, "loadContactsForPar:" + result);
            wholeContactBean = Gsoner.fromJson(result, WholeContactBean.class);
        } catch (IOException e) {
            e.printStackTrace();
            GlobalErrorThrower.throwServerException();
        }
        return wholeContactBean;
    }
}
