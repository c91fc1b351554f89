/*
 * Builds the parameters for a request for the last-update times of news and media sections, and
 * sends that request asynchronously. generateNewsLastUpdateParams gathers school, grade and class
 * IDs from SchoolInfoManager and UserManager, and its map can be passed as the params of
 * getNewsLastUpdate. getNewsLastUpdate parses the reply into a LastUpdateTimeBean and forwards it
 * to the caller's Callback.
 */
package com.braritor.xxt.common.net.api;

import android.content.Context;

import com.evsatro.mothership.network.RequestCall;
import com.evsatro.mothership.network.builder.PostFormBuilder;
import com.evsatro.mothership.network.callback.UISceneCallback;
import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.base.net.Gsoner;
import com.braritor.xxt.bean.Clazz;
import com.braritor.xxt.clazz.teaching.common.GradeBean;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.dao.SchoolInfoManager;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.net.Callback;
import com.braritor.xxt.common.net.bean.LastUpdateTimeBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校讯通资讯最后一个更新时间
 */
@Deprecated
public class NewsUpadteTimeApi {

    public static final String NEWS_LAST_UPDATE = "/school/multimedia/getLastUpdate.action";

    /**
     * Posts the given map as form fields without changing it; the parsed reply reaches
     * callback.onSuccess and transport errors reach callback.onError.
     */
    public static void getNewsLastUpdate(Map<String, String> params, final Callback<LastUpdateTimeBean> callback) {
        RequestCall call = new PostFormBuilder()
                .url(AppConstant.HOST_SEC_URL + NEWS_LAST_UPDATE)
                .params(params)
                .build();
        call.doScene(new UISceneCallback<LastUpdateTimeBean>() {
            @Override
            public LastUpdateTimeBean parseNetworkResponse(Response response) throws IOException {
                // Stays null when the HTTP status is not successful, success is false or the JSON
                // is malformed, so onSuccess can receive null from this call.
                LastUpdateTimeBean serverBean = null;
                if (response.isSuccessful()) {
                    String result = response.body().string();
                    try {
                        JSONObject rootJSONObject = new JSONObject(result);
                        if (rootJSONObject.getBoolean("success")) {
                            // The whole top-level object is mapped, so the bean's fields are read
                            // from keys that sit beside success.
                            serverBean = Gsoner.fromJson(rootJSONObject.toString(), LastUpdateTimeBean.class);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return serverBean;
            }

            @Override
            public void onError(Call call, Exception e) {
                callback.onError(call, e);
            }

            @Override
            public void onResponse(LastUpdateTimeBean response) {
                callback.onSuccess(response);
            }
        });

    }

    /**
     * 组装最近更新时间的参数
     *
     * @param context 上下文
     * @return 参数
     */
    public static Map<String, String> generateNewsLastUpdateParams(Context context) {
        // schoolId is always put, while gradeId and clazzId are added only when there is data, so
        // the map may hold schoolId alone.
        UserManager userManager = UserManager.getInstance(context);
        SchoolInfoManager schoolInfoManager = SchoolInfoManager.getInstance(context);
        Map<String, String> params = new HashMap<>();

        params.put("schoolId", schoolInfoManager.getSchoolId());
        if (!Check.isEmpty(userManager.getGradeList())) {
            StringBuffer gradeIds = new StringBuffer("");
            for (GradeBean grade : userManager.getGradeList()) {
                gradeIds.append(grade.getId());
                gradeIds.append(",");
            }
            // Each grade ID is followed by a comma and the trailing comma is dropped; for example,
            // IDs 3 and 7 give "3,7," and then "3,7". The empty check above keeps deleteCharAt
            // from running on an empty buffer.
            gradeIds.deleteCharAt(gradeIds.length() - 1);
            params.put("gradeId", gradeIds.toString());
        }
        // A teacher sends every class they teach as a comma list built the same way; other users
        // send their single class ID, or no clazzId at all when it is null.
        if (userManager.isTeacher()) {
            if (!Check.isEmpty(userManager.getTeacheClazz())) {
                StringBuffer clazzIds = new StringBuffer("");
                for (Clazz clazz : userManager.getTeacheClazz()) {
                    clazzIds.append(clazz.getId());
                    clazzIds.append(",");
                }
                clazzIds.deleteCharAt(clazzIds.length() - 1);
                params.put("clazzId", clazzIds.toString());
            }
        } else {
            if (userManager.getClazzId() != null) {
                params.put("clazzId", userManager.getClazzId());
            }
        }
        return params;
    }
}
