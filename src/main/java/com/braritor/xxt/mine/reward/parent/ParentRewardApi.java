/*
 * Posts the semester, stage and student id as form fields to the parent appraisal endpoint and
 * turns the reply into ParRewardBean objects. parseNetworkResponse reads the body's result field
 * and converts each array element through Gsoner. A null result or a non-success HTTP status
 * yields an empty list. The parsed list reaches the caller's onSuccess through onResponse, and
 * network or parse failures reach its onError.
 */
package com.braritor.xxt.mine.reward.parent;

import com.evsatro.mothership.network.RequestCall;
import com.evsatro.mothership.network.builder.PostFormBuilder;
import com.evsatro.mothership.network.callback.UISceneCallback;
import com.braritor.xxt.base.net.Gsoner;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.net.Callback;
import com.braritor.xxt.mine.common.MineCommonApi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParentRewardApi extends MineCommonApi {

    /**获取打赏列表*/
    private static final String URL_PARENT_APPRAISE = AppConstant.HOST_SEC_URL + "/school/appraise/getAppraiseByPartent.action";

    /**
     * 获取学生的打赏数据
     * @param semesterId    学期id
     * @param stage         阶段
     * @param studentId     学生id
     * @param callback      回调
     */
    public static void getAppraiseByParent(String semesterId, String stage, String studentId, final Callback<List<ParRewardBean>> callback) {

        RequestCall requestCall = new PostFormBuilder()
                .url(URL_PARENT_APPRAISE)
                .addParams("Semester", semesterId)
                .addParams("stage", stage)
                .addParams("student_id", studentId)
                .build();

        requestCall.doScene(new UISceneCallback<List<ParRewardBean>>() {
            @Override
            public List<ParRewardBean> parseNetworkResponse(Response response) throws IOException {
                List<ParRewardBean> beanList = new ArrayList<>();
                // A non-success status returns an empty list rather than an error, so the fragment
                // ends up in onSetView and shows its empty layout.
                if (response.isSuccessful()) {
                    try {
                        // The body can be read only once, so the whole text is parsed here in one
                        // go. A missing "result" key throws JSONException.
                        final JSONObject jsonObject = new JSONObject(response.body().string());
                        // getString gives "null" both for a JSON null and for the text null, e.g.
                        // {"result":null} returns an empty list.
                        if (!jsonObject.getString("result").equals("null")) {
                            // Throws if result is anything other than an array, such as an object,
                            // and that ends in onError through the catch below.
                            JSONArray jsonArray = jsonObject.getJSONArray("result");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each element is turned back into JSON text so Gson can map it,
                                // e.g. a two-element array yields two beans in the same order.
                                ParRewardBean bean = Gsoner.fromJson(jsonArray.get(i).toString(), ParRewardBean.class);
                                beanList.add(bean);
                            }
                        }
                    } catch (JSONException e) {
                        // Rethrown so the caller's onError is called instead of onSuccess.
                        e.printStackTrace();
                        throw new IOException(e);
                    }
                }
                return beanList;
            }

            @Override
            public void onError(Call call, Exception e) {
                callback.onError(call, e);
            }

            @Override
            public void onResponse(List<ParRewardBean> response) {
                callback.onSuccess(response);
            }
        });
    }
}
