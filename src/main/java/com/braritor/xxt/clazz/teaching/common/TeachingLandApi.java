/*
 * Sends the two form POST requests behind the teaching area: one for the user's grades and one for
 * a page of articles for a school and grade. Each method builds a RequestCall against
 * AppConstant.HOST_SEC_URL and runs it with doScene. The anonymous UISceneCallback turns the
 * response body into a list of beans in parseNetworkResponse, and that list is then handed to the
 * caller's Callback through onSuccess. JSON problems are caught during parsing, so they reach the
 * caller as a short or empty list rather than through onError.
 */
package com.braritor.xxt.clazz.teaching.common;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.network.RequestCall;
import com.evsatro.mothership.network.builder.PostFormBuilder;
import com.evsatro.mothership.network.callback.UISceneCallback;
import com.braritor.xxt.base.net.Gsoner;
import com.braritor.xxt.clazz.teaching.common.article.TeachingArticleBean;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.net.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeachingLandApi {
    /**
     * Both paths are relative and are appended to AppConstant.HOST_SEC_URL when each request is
     * built.
     */
    private static final String URL_TEACHING_ARTICLE = "/school/article/getAllArticle.action";
    private static final String URL_GET_GRADE_ID = "/school/grade/getMyGrade.action";

    public static void getGradeId(final Callback<List<GradeBean>> callback) {
        // The grade request carries no form parameters at all.
        RequestCall call = new PostFormBuilder()
                .url(AppConstant.HOST_SEC_URL + URL_GET_GRADE_ID)
                .build();
        call.doScene(new UISceneCallback<List<GradeBean>>() {
            @Override
            public List<GradeBean> parseNetworkResponse(Response response) throws IOException {
                List<GradeBean> list = new ArrayList<>();
                // The body is read into a string once, because an OkHttp response body can be
                // consumed only a single time, and that one string is used for both logging and
                // parsing.
                String result = response.body().string();
                Log.d(getClass().getSimpleName(), result);
                try {
                    JSONObject rootJSONObject = new JSONObject(result);
                    // getJSONArray throws if grades is missing or is not an array, and the catch
                    // below then leaves the list empty.
                    JSONArray rootJSONArr = rootJSONObject.getJSONArray("grades");
                    for (int i = 0; i < rootJSONArr.length(); i++) {
                        JSONObject obj = rootJSONArr.getJSONObject(i);
                        // Each element is turned back into JSON text and handed to Gsoner, so
                        // field mapping follows GradeBean. If a later element fails with a
                        // JSONException, the beans already added stay in the returned list.
                        GradeBean bean = Gsoner.fromJson(obj.toString(), GradeBean.class);
                        list.add(bean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The list returned here becomes the argument of onResponse below.
                return list;
            }

            @Override
            public void onError(Call call, Exception e) {
                // Only transport errors reach the caller's onError; parse problems arrive through
                // onSuccess as a shorter or empty list.
                callback.onError(call, e);
            }

            @Override
            public void onResponse(List<GradeBean> response) {
                callback.onSuccess(response);
            }
        });
    }

    public static void getTeachingArticle(String schoolId, String gradeId, int pageNum,
                                          int pageSize, final Callback<List<TeachingArticleBean>> callback) {
        // type is fixed to educate, and the page number and size are sent as decimal strings, so
        // pageNum 2 and pageSize 10 become pageNumber=2 and pageSize=10.
        RequestCall call = new PostFormBuilder()
                .url(AppConstant.HOST_SEC_URL + URL_TEACHING_ARTICLE)
                .addParams("type", "educate")
                .addParams("schoolId", schoolId)
                .addParams("gradeId", gradeId)
                .addParams("pageNumber", String.valueOf(pageNum))
                .addParams("pageSize", String.valueOf(pageSize))
                .build();
        call.doScene(new UISceneCallback<List<TeachingArticleBean>>() {
            @Override
            public List<TeachingArticleBean> parseNetworkResponse(Response response) throws IOException {
                List<TeachingArticleBean> list = new ArrayList<>();
                // A status outside 2xx skips the body entirely and returns an empty list.
                if (response.isSuccessful()) {
                    String result = response.body().string();
                    try {
                        JSONObject rootJSONObject = new JSONObject(result);
                        Log.d(getClass().getSimpleName(), result);
                        // getBoolean throws when success is absent, which the catch turns into an
                        // empty list; a false value also gives an empty list.
                        if (rootJSONObject.getBoolean("success")) {
                            JSONArray rootJSONArr = rootJSONObject.getJSONArray("articles");
                            for (int i = 0; i < rootJSONArr.length(); i++) {
                                JSONObject obj = rootJSONArr.getJSONObject(i);
                                TeachingArticleBean bean = Gsoner.fromJson(obj.toString(), TeachingArticleBean.class);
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
            public void onResponse(List<TeachingArticleBean> response) {
                // An empty list is reported through onSuccess, so callers see a failed or rejected
                // request the same way as a page with no articles.
                callback.onSuccess(response);
            }
        });
    }
}
