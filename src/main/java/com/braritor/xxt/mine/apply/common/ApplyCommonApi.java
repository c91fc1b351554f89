/*
 * Posts form requests to the school leave endpoints and turns their JSON replies into beans or
 * flags. It covers fetching a class's leave records, submitting a review decision, and getting a
 * teacher's per-class leave counts. Each reply is checked for a "success" boolean, and JSON
 * failures are caught and printed, so callers get an empty list or false rather than an exception.
 * The asynchronous methods build their value in parseNetworkResponse, then hand it to the caller's
 * Callback through onResponse, with onError forwarded as is. The methods using doSceneSync return
 * their parsed value directly from the Response.
 */
package com.braritor.xxt.mine.apply.common;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.network.RequestCall;
import com.evsatro.mothership.network.builder.PostFormBuilder;
import com.evsatro.mothership.network.callback.UISceneCallback;
import com.braritor.xxt.base.net.Gsoner;
import com.braritor.xxt.bean.ApplyBean;
import com.braritor.xxt.bean.Clazz;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.net.Callback;
import com.braritor.xxt.mine.apply.teacher.list.TecClassRedPointBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplyCommonApi {

    private static final String TAG = "ApplyCommonApi";

    /**
     * Listing endpoint shared by both getLeaveList overloads; they differ in the filter fields
     * they post.
     */
    private static final String URL_QUERY_LEAVE = AppConstant.HOST_SEC_URL
            + "/school/leave/seeLeave.action";

    /**
     * Endpoint that receives the review decision posted by checkApply.
     */
    private static final String URL_CHECK_APPLY = AppConstant.HOST_SEC_URL
            + "/school/leave/updateLeave.action";

    /**
     * 获取教师所有班级的请假数量信息
     */
    private static final String URL_GET_RED_COUNT = AppConstant.HOST_SEC_URL
            + "/school/leave/getSubjectClassByLevel";


    /**
     * 获取某班级请假列表
     */
    public static void getLeaveList(String classId, String studentId, int pageNumber, int pageSize, final Callback<List<ApplyBean>> callback) {

        Log.d("ApplyCommonAPi", "classId" + classId + "pageNumber = " + pageNumber + " pageSize = " + pageSize);
        // Every parameter is posted as a form string, so pageNumber 2 and pageSize 20 go out as
        // "2" and "20".
        RequestCall call = new PostFormBuilder().url(URL_QUERY_LEAVE)
                .addParams("clazzId", classId)
                .addParams("studentId", studentId)
                .addParams("pageNumber", String.valueOf(pageNumber))
                .addParams("pageSize", String.valueOf(pageSize))
                .build();
        call.doScene(new UISceneCallback<List<ApplyBean>>() {
            @Override
            public List<ApplyBean> parseNetworkResponse(Response response) throws IOException {
                // The list is created before any check, so a non-success HTTP status,
                // success=false or malformed JSON all reach onResponse as an empty list rather
                // than onError.
                List<ApplyBean> list = new ArrayList<ApplyBean>();
                if (response.isSuccessful()) {
                    String result = response.body().string();
                    Log.d(TAG, "getLeaveList = " + result);
                    try {
                        JSONObject rootJSONObject = new JSONObject(result);
                        // A missing "success" key throws JSONException and lands in the catch
                        // below; an error partway through the loop keeps the entries already
                        // added.
                        if (rootJSONObject.getBoolean("success")) {
                            JSONArray rootJSONArray = rootJSONObject.getJSONArray("result");
                            for (int i = 0; i < rootJSONArray.length(); i++) {
                                // Each array element is turned back into a string and mapped to an
                                // ApplyBean through Gsoner.
                                ApplyBean bean = Gsoner.fromJson(rootJSONArray.getJSONObject(i).toString(), ApplyBean.class);
                                // Every fetched entry gets readStatus "0", whatever the server
                                // sent.
                                bean.setReadStatus("0");
                                list.add(bean);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return list;
            }

            @Override
            public void onError(Call call, Exception e) {
                callback.onError(call, e);
            }

            @Override
            public void onResponse(List<ApplyBean> response) {
                callback.onSuccess(response);
            }
        });

    }


    /**
     * 获取某班级请假列表
     */
    public static List<ApplyBean> getLeaveList(String className, String classId, String status, int pageNumber, int pageSize) {

        // Unlike the callback overload, this one posts a status filter and no studentId.
        RequestCall call = new PostFormBuilder().url(URL_QUERY_LEAVE)
                .addParams("clazzId", classId)
                .addParams("pageNumber", String.valueOf(pageNumber))
                .addParams("pageSize", String.valueOf(pageSize))
                .addParams("status", status).build();

        // Stays empty when the HTTP status fails, success is false or parsing throws.
        List<ApplyBean> list = new ArrayList<ApplyBean>();

        try {
            // doSceneSync hands back the Response itself; IOException from the call or from
            // reading the body is caught below.
            Response response = call.doSceneSync();
            if (response.isSuccessful()) {
                String result = response.body().string();
                Log.d(TAG, "getLeaveList = " + result);

                JSONObject rootJSONObject = new JSONObject(result);
                if (rootJSONObject.getBoolean("success")) {
                    JSONArray rootJSONArray = rootJSONObject.getJSONArray("result");
                    for (int i = 0; i < rootJSONArray.length(); i++) {
                        ApplyBean bean = Gsoner.fromJson(rootJSONArray.getJSONObject(i).toString(), ApplyBean.class);
                        bean.setReadStatus("0");
                        // The class id and name come from the arguments and overwrite the bean's
                        // values, so every returned entry carries the requested class.
                        bean.setClazzId(classId);
                        bean.setClazzName(className);
                        // Entries are filtered again on the client: status "1" keeps only beans
                        // whose applyStatus is 1. status must be a numeric string, since
                        // Integer.valueOf throws NumberFormatException and neither catch handles
                        // it.
                        if (bean.getApplyStatus().intValue() == Integer.valueOf(status).intValue()) {
                            list.add(bean);
                        }
                    }
                }
            } else {
                // On a failed status the body is never read, so it is closed here; the success
                // path consumes it through string().
                response.body().close();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 审查请假条
     */
    public static void checkApply(int applyState, String applyId, String rejectReason, final Callback<Boolean> callback) {
        // applyState is posted as "opinion", applyId as "leaveId", and rejectReason is posted
        // alongside them.
        RequestCall call = new PostFormBuilder().url(URL_CHECK_APPLY)
                .addParams("opinion", String.valueOf(applyState))
                .addParams("leaveId", applyId)
                .addParams("rejectReason", rejectReason)
                .build();

        call.doScene(new UISceneCallback<Boolean>() {
            @Override
            public Boolean parseNetworkResponse(Response response) throws IOException {
                // The body is read whatever the HTTP status is; any reply without a parsable
                // "success" yields the default false.
                String result = response.body().string();
                Boolean success = false;
                try {
                    success = new JSONObject(result).getBoolean("success");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return success;
            }

            @Override
            public void onError(Call call, Exception e) {
                callback.onError(call, e);
            }

            @Override
            public void onResponse(Boolean response) {
                callback.onSuccess(response);
            }
        });

    }


    /**
     * Returns one TecClassRedPointBean for each pair of server class and local Clazz whose names
     * are equal, in server order. Server classes absent from clazzList are dropped, and two local
     * classes with the same name each get an entry.
     */
    public static List<TecClassRedPointBean> getAllApplyRedCount(String teacherId, String semesterId, List<Clazz> clazzList) {

        List<TecClassRedPointBean> tecClassRedPointBeenList = new ArrayList<>();

        RequestCall requestCall = new PostFormBuilder()
                .url(URL_GET_RED_COUNT)
                .addParams("teacherId", teacherId)
                .addParams("semesterId", semesterId)
                .build();

        try {
            Response response = requestCall.doSceneSync();
            if (response.isSuccessful()) {
                String result = response.body().string();
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getBoolean("success")) {
                    // Each element of "clazzs" is expected to hold a "name" and a "leaveCount".
                    JSONArray jsonArray = jsonObject.getJSONArray("clazzs");
                    JSONObject rootJS;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        rootJS = jsonArray.getJSONObject(i);
                        String clazzName = rootJS.getString("name");
                        for (Clazz clazz : clazzList
                                ) {
                            // Matching is by name, not id: a server entry {"name":"Class
                            // 1","leaveCount":3} and a local Clazz named "Class 1" give a bean
                            // holding that clazz and 3.
                            if (clazz.getName().equals(clazzName)) {
                                int redCount = rootJS.getInt("leaveCount");
                                TecClassRedPointBean tecClassRedPointBean = new TecClassRedPointBean(clazz, redCount);
                                tecClassRedPointBeenList.add(tecClassRedPointBean);
                            }
                        }

                    }
                }


            } else {
                // The body is closed because it is never read on a failed status.
                response.body().close();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


        // Empty on any failure; a JSON error partway through returns the beans built before it.
        return tecClassRedPointBeenList;
    }


}
