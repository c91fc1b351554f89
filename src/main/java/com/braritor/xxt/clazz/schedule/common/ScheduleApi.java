/*
 * Fetches the course timetable for one class by posting its id to the curricula endpoint. It
 * parses the JSON reply into a CourserListBean that holds CourseBean items and a comment string.
 * The result is handed to the caller's Callback as either a success or an error.
 */
package com.braritor.xxt.clazz.schedule.common;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.network.RequestCall;
import com.evsatro.mothership.network.builder.PostFormBuilder;
import com.braritor.xxt.base.net.Gsoner;
import com.evsatro.mothership.network.callback.UISceneCallback;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.net.Callback;
import com.braritor.xxt.common.utils.CommonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleApi {
    private static final String URL_COURSE = AppConstant.HOST_SEC_URL + "/school/curricula/getCurricula.action";

    /**
     * 根据班级Id获取课程表
     * @param clazzId
     */
    public static void getCourseByClassId(String clazzId,final Callback<CourserListBean> callback){
        // The class id is sent as the form field clazzId in a POST body.
        RequestCall requestCall = new PostFormBuilder().url(URL_COURSE)
                  .addParams("clazzId", clazzId).build();
        requestCall.doScene(new UISceneCallback<CourserListBean>() {
            @Override
            public CourserListBean parseNetworkResponse(Response response) throws IOException {
                CourserListBean bean = new CourserListBean();
                List<CourseBean> list = new ArrayList<>();
                // An OkHttp body can be read only once, so the raw text is kept in result and used
                // for both the log and the parsing. An IOException while reading propagates out of
                // this method.
                String result = response.body().string();
                String comment = null;
                Log.d(getClass().getSimpleName(), "getCourseById = " + result);
                try {
                    CommonParser.parseForList(result, "success", "result", CourseBean.class);
                    JSONObject rootJSONObject = new JSONObject(result);
                    // Only a reply whose success flag is true fills the bean. Otherwise the list
                    // stays empty and comment stays null.
                    if (rootJSONObject.getBoolean("success")) {
                        JSONArray rootJSONArr = rootJSONObject.getJSONArray("result");
                        for (int i = 0; i < rootJSONArr.length(); i++) {
                            // Each array element is turned back into a string and parsed on its
                            // own by Gsoner into a CourseBean.
                            CourseBean courseBean = Gsoner.fromJson(rootJSONArr.getJSONObject(i).toString(), CourseBean.class);
                            list.add(courseBean);
                        }
                        // comment is read after the loop. If the key is missing, getString throws
                        // and the catch below swallows it, so the parsed courses are still
                        // returned with a null comment.
                        comment = rootJSONObject.getString("comment");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A bean is returned whenever the body could be read. Malformed JSON gives an
                // empty list, and a bad element partway through keeps only the courses parsed
                // before it.
                bean.setCourseList(list);
                bean.setComment(comment);
                return bean;
            }

            @Override
            public void onError(Call call, Exception e) {
                // Both outcomes pass straight to the caller's callback, and the parsed bean
                // arrives through onSuccess.
                callback.onError(call,e);
            }

            @Override
            public void onResponse(CourserListBean response) {
                callback.onSuccess(response);
            }
        });
    }


}
