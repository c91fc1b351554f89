/*
 * Fetches the reward records a teacher sees for one class, semester and stage by posting a form to
 * the appraise endpoint and parsing the reply. The call goes through doSceneSync, so
 * getAppriaseByTeacher blocks the calling thread until the reply body is read. Each element of the
 * result array becomes a TecRewardBean through Gson and is tagged with a teacher-role label
 * derived from the type parameter.
 */
package com.braritor.xxt.mine.reward.teacher.list;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.network.RequestCall;
import com.evsatro.mothership.network.builder.PostFormBuilder;
import com.braritor.xxt.base.net.Gsoner;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.error.GlobalErrorThrower;
import com.braritor.xxt.common.error.exception.ServerException;
import com.braritor.xxt.mine.common.MineCommonApi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 老师班级表现中的 获取班级内学生的奖励
 * 数据
 *
 */
public class TecRewardApi extends MineCommonApi {

    public static final String URL_TEACHER_APPRAISE = AppConstant.HOST_SEC_URL
            + "/school/appraise/getAppraiseByteacher.action";

    public static List<TecRewardBean> getAppriaseByTeacher(String semesterId, String classId, String teacherType, String rewardStage) throws ServerException {
        // Parameters are sent under the keys Semester, classid, type and stage, exactly as spelled
        // here.
        RequestCall call = new PostFormBuilder()
                .url(URL_TEACHER_APPRAISE)
                .addParams("Semester", semesterId)
                .addParams("classid", classId)
                .addParams("type", teacherType)
                .addParams("stage", rewardStage)
                .build();
        // Filled as rows parse. A JSONException part-way through goes through GlobalErrorThrower.
        List<TecRewardBean> beanList = new ArrayList<>();
        try {
            Response response = call.doSceneSync();
            String jsonData = response.body().string();
            Log.d("getAppriaseByTeacher", "semsterId = " + semesterId + " classId = " + classId + " response = " + jsonData);
            JSONObject jo = new JSONObject(jsonData);
            // A reply whose success flag is false yields an empty list rather than an error, while
            // a missing success or result key throws JSONException.
            if (jo.getBoolean("success")) {
                JSONArray rootJsonArray = jo.getJSONArray("result");
                for (int i = 0; i < rootJsonArray.length(); i++) {
                    JSONObject object = rootJsonArray.getJSONObject(i);
                    TecRewardBean tecRewardBean = Gsoner.fromJson(object.toString(),TecRewardBean.class);
                    // Type "1" labels the row 班主任 (class teacher), and any other value labels it
                    // 科任 (subject teacher). A null teacherType would throw here once at least one
                    // row is parsed.
                    if (teacherType.equals("1")) {
                        tecRewardBean.setTeacherType("班主任");
                    } else {
                        tecRewardBean.setTeacherType("科任");
                    }
                    beanList.add(tecRewardBean);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Network and body-read failures go through GlobalErrorThrower, as do JSON errors.
            GlobalErrorThrower.throwServerException();
        } catch (JSONException e) {
            e.printStackTrace();
            GlobalErrorThrower.throwServerException();
        }
        return beanList;
    }
}
