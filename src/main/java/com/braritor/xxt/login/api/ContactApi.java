/*
 * Fetches contact lists from a single server contact action, blocking until each reply arrives,
 * and parses the JSON into a WholeContactBean. All three loaders share GET_CONTACT_URL and the
 * same steps: build a request, run doSceneSync, read the body as a string, log it and parse it
 * with Gsoner. They differ only in HTTP method and in the one parameter they send, if any.
 */
package com.braritor.xxt.login.api;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.network.RequestCall;
import com.evsatro.mothership.network.builder.GetBuilder;
import com.evsatro.mothership.network.builder.PostFormBuilder;
import com.braritor.xxt.base.net.Gsoner;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.error.GlobalErrorThrower;
import com.braritor.xxt.common.error.exception.ServerException;
import com.braritor.xxt.login.bean.contact.WholeContactBean;

import java.io.IOException;

import okhttp3.Response;

public class ContactApi {
    private static String TAG = ContactApi.class.getSimpleName();
    /**
     * Set once in the static block from AppConstant.HOST_SEC_URL, so every loader targets the same
     * action.
     */
    private static String GET_CONTACT_URL;

    static {
        GET_CONTACT_URL  = AppConstant.HOST_SEC_URL+"/school/contact/newGetUserContact.action";
    }

    /**
     * Sends a GET with the class id under the key clazzId, while the other two loaders post a
     * form.
     */
    public static WholeContactBean loadContactsForTec(String classId) throws ServerException {
        RequestCall requestCall = new GetBuilder().addParams("clazzId", classId).url(GET_CONTACT_URL).build();
        Log.d(TAG,"获取通讯录参数：clazzId"+classId);
        // Empty default, returned when reading the reply fails and throwServerException returns
        // instead of throwing.
        WholeContactBean wholeContactBean = new WholeContactBean();
        try {
            Response response = requestCall.doSceneSync();
            String json = response.body().string();
            Log.d(TAG, "loadContactsForTec:" + json);
            wholeContactBean = Gsoner.fromJson(json, WholeContactBean.class);

        } catch (IOException e) {
            e.printStackTrace();
            // The IOException itself is dropped here; only what this call raises reaches the
            // caller.
            GlobalErrorThrower.throwServerException();
        }

        return wholeContactBean;

    }

    public static WholeContactBean loadAllTeacherContactsForTec(String schoolId) throws ServerException {
        // Same action as loadContactsForTec, but posts schoolId as a form field instead of a
        // clazzId query.
        RequestCall requestCall = new PostFormBuilder().addParams("schoolId", schoolId).url(GET_CONTACT_URL).build();
        WholeContactBean wholeContactBean = new WholeContactBean();
        try {
            Response response = requestCall.doSceneSync();
            String json = response.body().string();
            Log.d(TAG, "loadAllTeacherContactsForTec:" + json);
            wholeContactBean = Gsoner.fromJson(json, WholeContactBean.class);

        } catch (IOException e) {
            e.printStackTrace();
            GlobalErrorThrower.throwServerException();
        }
        return wholeContactBean;

    }


    public static WholeContactBean loadContactsForPar() throws ServerException {
        // Posts a form with no parameters, so no class or school id is sent.
        RequestCall requestCall = new PostFormBuilder()
                .url(GET_CONTACT_URL).build();
        WholeContactBean wholeContactBean = new WholeContactBean();
        try {
            Response response = requestCall.doSceneSync();
            String json = response.body().string();
            Log.d(TAG, "loadContactsForPar:" + json);
            wholeContactBean = Gsoner.fromJson(json, WholeContactBean.class);
        } catch (IOException e) {
            e.printStackTrace();
            GlobalErrorThrower.throwServerException();
        }
        return wholeContactBean;
    }
}
