/*
 * Resolves the current semester id from three sources in a fixed order: a non-empty id stored in
 * UserManager, then a non-empty id in the static cache, then a POST to the semester-history
 * endpoint. One asynchronous lookup reports through a Callback. Two blocking lookups, one taking a
 * Context and one taking a UserManager, return the id and throw IOException when the request
 * fails. All three write the resolved id into the shared static cache, and only the asynchronous
 * path also stores a fetched id back into UserManager. clearCurrentSemesterId empties the static
 * cache.
 */
package com.braritor.xxt.mine.common;

import android.content.Context;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.network.RequestCall;
import com.evsatro.mothership.network.builder.PostFormBuilder;
import com.evsatro.mothership.network.callback.UISceneCallback;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.net.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MineCommonApi {
    /**
     * Process-wide cache shared by every lookup; null or empty means the id is not yet resolved.
     */
    private static String sCurrentSemester;
    private static final String URL_SEMESTER = "/school/semester/selectHistorySemester.action";
    private static final String TAG = MineCommonApi.class.getSimpleName();


    /**
     * The callback fires at once when a stored or cached id exists, and otherwise later from the
     * request callback.
     */
    public static void getCurrentSemesterId(Context context, final Callback<String> callback) {

        final UserManager userManager = UserManager.getInstance(context.getApplicationContext());
        String appCurrentSemesterId = userManager.getCurrentSemestersId();
        if (appCurrentSemesterId != null && !appCurrentSemesterId.equals("")) {
            // A stored id overrides whatever the static cache held and replaces it.
            sCurrentSemester = appCurrentSemesterId;
            callback.onSuccess(sCurrentSemester);
            Log.d("MineCommonApi", "返回App切换学期的学期Id");
        } else if (sCurrentSemester != null && !sCurrentSemester.equals("")) {
            //如果之前已经缓存好学期ID.直接设置
            callback.onSuccess(sCurrentSemester);
            Log.d("MineCommonApi", "返回已经缓存好的服务器学期id");
        } else {
            Log.d("MineCommonApi", "网络请求获取学期id");
            String url = AppConstant.HOST_SEC_URL + URL_SEMESTER;
            PostFormBuilder builder = new PostFormBuilder();
            RequestCall call = builder.url(url).build();
            // parseNetworkResponse turns the reply body into the id, and onResponse receives that
            // parsed value.
            call.doScene(new UISceneCallback<String>() {
                // Request failures are passed on to the callback's onError.
                @Override
                public void onError(Call call, Exception e) {
                    Log.d(TAG, "获取学期id失败:" + e);
                    callback.onError(call, e);
                }

                @Override
                public String parseNetworkResponse(Response response) throws IOException {
                    String result = response.body().string();
                    return parseSemesterId(result);
                }

                @Override
                public void onResponse(String response) {
                    // The parsed id is null when the reply names no current semester; it is still
                    // cached, stored and passed to onSuccess.
                    sCurrentSemester = response;
                    userManager.setCurrentSemestersId(sCurrentSemester);
                    Log.d(TAG, "当前学期是:" + sCurrentSemester);
                    callback.onSuccess(response);
                }
            });
        }

    }

    public static String getCurrentSemesterIdSync(Context context) throws IOException {

        Log.d(TAG, "当前学期是:" + sCurrentSemester);
        // Passes the given context straight to UserManager, whereas the asynchronous version
        // passes the application context.
        UserManager userManager = UserManager.getInstance(context);
        String appCurrentSemesterId = userManager.getCurrentSemestersId();

        if (appCurrentSemesterId != null && !appCurrentSemesterId.equals("")) {
            sCurrentSemester = appCurrentSemesterId;
            Log.d("MineCommonApi", "返回App切换学期的学期Id");
            return sCurrentSemester;
        } else if (sCurrentSemester != null && !sCurrentSemester.equals("")) {
            //如果之前已经缓存好学期ID.直接返回
            Log.d("MineCommonApi", "返回已经缓存好的服务器学期id");
            return sCurrentSemester;
        } else {
            Log.d("MineCommonApi", "网络请求获取学期id");
            String url = AppConstant.HOST_SEC_URL + URL_SEMESTER;
            PostFormBuilder builder = new PostFormBuilder();
            RequestCall call = builder.url(url).build();
            // Blocks the calling thread until the reply arrives.
            Response response = call.doSceneSync();
            //处理response,拿到字符串
            String result = response.body().string();
            // A null result leaves the cache unresolved, so the next lookup fetches again. This
            // path does not write the id to UserManager.
            sCurrentSemester = parseSemesterId(result);
            return sCurrentSemester;
        }
    }


    /**
     * Same resolution order as the Context overload, but it uses a manager the caller already
     * holds.
     */
    public static String getCurrentSemesterIdSync(UserManager userManager) throws IOException {

        Log.d(TAG, "当前学期是:" + sCurrentSemester);
        String appCurrentSemesterId = userManager.getCurrentSemestersId();

        if (appCurrentSemesterId != null && !appCurrentSemesterId.equals("")) {
            sCurrentSemester = appCurrentSemesterId;
            Log.d("MineCommonApi", "返回App切换学期的学期Id");
            return sCurrentSemester;
        } else if (sCurrentSemester != null && !sCurrentSemester.equals("")) {
            //如果之前已经缓存好学期ID.直接返回
            Log.d("MineCommonApi", "返回已经缓存好的服务器学期id");
            return sCurrentSemester;
        } else {
            Log.d("MineCommonApi", "网络请求获取学期id");
            String url = AppConstant.HOST_SEC_URL + URL_SEMESTER;
            PostFormBuilder builder = new PostFormBuilder();
            RequestCall call = builder.url(url).build();
            Response response = call.doSceneSync();
            //处理response,拿到字符串
            String result = response.body().string();
            sCurrentSemester = parseSemesterId(result);
            return sCurrentSemester;
        }
    }

    /**
     * Returns the id of the first semester whose currentSemester is 1. For example, entries with
     * currentSemester 0 and then 1 yield the second entry's id. It returns null when success is
     * false, when no entry matches, or when the JSON cannot be read or an entry lacks a field,
     * because the JSONException is caught.
     */
    private static String parseSemesterId(String result) {
        //解析json
        String currentSemestersId = null;
        try {
            JSONObject rootJsonObject = new JSONObject(result);
            if (rootJsonObject.getBoolean("success")) {
                JSONArray rootJsonArray = rootJsonObject.getJSONArray("semesters");
                for (int i = 0; i < rootJsonArray.length(); i++) {
                    if (rootJsonArray.getJSONObject(i).getInt("currentSemester") == 1) {
                        currentSemestersId = rootJsonArray.getJSONObject(i).getString("id");
                        break;

                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return currentSemestersId;
    }


    /**
     * 切换学期时，先清除Semester
     */
    public static void clearCurrentSemesterId() {
        // Only the static cache is cleared; if UserManager still holds a non-empty id, the next
        // lookup returns that id first.
        sCurrentSemester = null;
    }
}
