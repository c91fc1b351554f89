/*
 * Makes form POSTs to the school server for score pushes: one fetches an exam record for a
 * teacher, the other fetches one student's score for a parent. Each call sends its ids as form
 * fields to AppConstant.HOST_SEC_URL plus a path and reads the body right away as JSON. When
 * "success" is true, it maps the object under "exam" or "scoreResult" to a bean with Gsoner. Both
 * return null on a false flag or on any exception, so callers must check for null.
 */
package com.braritor.xxt.push.push.strategy.mine.score;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.network.RequestCall;
import com.evsatro.mothership.network.builder.PostFormBuilder;
import com.braritor.xxt.base.net.Gsoner;
import com.braritor.xxt.bean.ExamBean;
import com.braritor.xxt.bean.StudentScoreBean;
import com.braritor.xxt.common.constant.AppConstant;

import okhttp3.Response;

import org.json.JSONObject;

public class PushScoreApi {
    private static final String TAG = PushScoreApi.class.getSimpleName();
    /**
     * url的缀后
     */
    private static final String GET_EXAM_TEC_URL = "/school/exam/getExamByIdForTeacher.action ";
    private static final String GET_SCORE_PAR_URL = "/school/score/getScoreInfoForStudent.action";

    public static ExamBean getExamForTec(String examId) {
        Response response;
        PostFormBuilder postFormBuilder = new PostFormBuilder();
        RequestCall requestCall = postFormBuilder.url(AppConstant.HOST_SEC_URL + GET_EXAM_TEC_URL).addParams("examId", examId).build();
        Log.d(TAG, "examId = " + examId);
        try {
            // A non-JSON body makes the JSONObject constructor throw, and a missing "success" or
            // "exam" key makes the getters throw; each case lands in the catch and returns null.
            response = requestCall.doSceneSync();
            String result = response.body().string();
            Log.d(TAG, "结果 = " + result);
            JSONObject jsonRoot = new JSONObject(result);
            boolean success = jsonRoot.getBoolean("success");
            if (success) {
                JSONObject jsonExam = jsonRoot.getJSONObject("exam");
                ExamBean examBean = Gsoner.fromJson(jsonExam.toString(), ExamBean.class);
                return examBean;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static StudentScoreBean getScoreForPar(String studentId, String examId) {
        Response response;
        PostFormBuilder postFormBuilder = new PostFormBuilder();
        RequestCall requestCall = postFormBuilder.url(AppConstant.HOST_SEC_URL + GET_SCORE_PAR_URL).addParams("examId", examId).addParams("studentId", studentId).build();
        Log.d(TAG, "examId = " + examId + " studentId:" + studentId);
        try {
            response = requestCall.doSceneSync();
            String result = response.body().string();
            JSONObject jsonRoot = new JSONObject(result);
            Log.d(TAG, "结果 = " + result);
            // getBoolean throws if the flag is absent, which also ends in null instead of an
            // exception reaching the caller.
            if (jsonRoot.getBoolean("success")) {
                JSONObject jsonExam = jsonRoot.getJSONObject("scoreResult");
                StudentScoreBean scoreBean = Gsoner.fromJson(jsonExam.toString(), StudentScoreBean.class);
                return scoreBean;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
