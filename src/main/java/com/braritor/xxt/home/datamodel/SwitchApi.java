/*
 * Issues two POST requests, one for the semester history and one for the identities of the current
 * account. Each JSON reply is parsed into a bean list inside the network callback. Parsing goes
 * through HomeJsonResolveUtil, and a JSONException is wrapped in an IOException so parse failures
 * travel the same path as request failures. Results and errors are passed unchanged to the
 * caller's Callback through onSuccess or onError.
 */
package com.braritor.xxt.home.datamodel;

import com.evsatro.mothership.network.RequestCall;
import com.evsatro.mothership.network.builder.PostFormBuilder;
import com.evsatro.mothership.network.callback.UISceneCallback;
import com.braritor.xxt.bean.IdentitiesBean;
import com.braritor.xxt.bean.SemestersBean;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.net.Callback;
import com.braritor.xxt.home.util.HomeJsonResolveUtil;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;

/**
 * 名称：SwitchApi <p>
 */
public class SwitchApi {
    /**
     * Both paths are appended to AppConstant.HOST_SEC_URL to form the request URL.
     */
    public static final String GET_SEMESTER = "/school/semester/selectHistorySemester.action";

    public static final String GET_IDENTITIES = "/school/user/verifyIdentity.action";

    /**
     * 传递activity创建对应的userManager以及Callback
     *
     * @param userManager
     * @param callback
     */
    public static void getSemesters(final UserManager userManager, final Callback<List<SemestersBean>> callback) {
        // The semester request sends no form parameters, unlike getIdentities, which posts the
        // account.
        RequestCall call = new PostFormBuilder().url(AppConstant.HOST_SEC_URL + GET_SEMESTER).build();
        call.doScene(new UISceneCallback<List<SemestersBean>>() {
            @Override
            public List<SemestersBean> parseNetworkResponse(Response response) throws IOException {
                // On a JSONException an IOException is thrown so the failure reaches onError.
                List<SemestersBean> result = null;
                try {
                    // Besides building the list, this call may set the current semester id on
                    // userManager, so that change happens before onResponse hands the list to the
                    // caller.
                    result = HomeJsonResolveUtil.resolveSemesterBeanList(userManager, response.body()
                            .string());
                } catch (JSONException e) {
                    e.printStackTrace();
                    throw new IOException(e);
                }
                // An empty semesters array yields an empty list here, not null.
                return result;
            }

            @Override
            public void onError(Call call, Exception e) {
                // A JSONException during parsing is rethrown as an IOException and arrives here.
                callback.onError(call, e);
            }

            @Override
            public void onResponse(List<SemestersBean> response) {
                callback.onSuccess(response);
            }
        });

    }


    public static void getIdentities(UserManager userManager, final Callback<List<IdentitiesBean>> callback) {
        // The account read from userManager is the only form parameter; userManager is not used
        // again during parsing.
        RequestCall call = new PostFormBuilder().url(AppConstant.HOST_SEC_URL + GET_IDENTITIES).addParams
                ("account", userManager.getUserAcount()).build();
        call.doScene(new UISceneCallback<List<IdentitiesBean>>() {
            @Override
            public List<IdentitiesBean> parseNetworkResponse(Response response) throws IOException {
                // Malformed JSON is rethrown as an IOException so the failure reaches onError.
                List<IdentitiesBean> result = null;
                try {
                    result = HomeJsonResolveUtil.resolveIdentitiesBeanList(response.body().string());
                } catch (JSONException e) {
                    e.printStackTrace();
                    throw new IOException(e);
                }
                return result;
            }

            @Override
            public void onError(Call call, Exception e) {
                // Request failures and parse failures reach the caller's onError.
                callback.onError(call, e);
            }

            @Override
            public void onResponse(List<IdentitiesBean> response) {
                callback.onSuccess(response);
            }
        });
    }


}
