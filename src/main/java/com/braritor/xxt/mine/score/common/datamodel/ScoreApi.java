/*
 * Wraps the score endpoints used by teachers, parents and students. Each method prefixes a path
 * constant with AppConstant.HOST_SEC_URL, sends ids as GET or form-POST parameters and turns the
 * JSON reply into beans. There are three calling styles: blocking methods that return a list or an
 * int on the caller's thread, one Task-based method that blocks on a pool thread and reports
 * through a Callback, and two doScene methods that parse inside UISceneCallback and forward
 * results to the caller's Callback. Transport errors go to GlobalErrorThrower, to a Callback, or
 * out as IOException. The hand-written parsers print JSON errors and keep what was parsed so far.
 * No state is kept between calls beyond the constants.
 */
package com.braritor.xxt.mine.score.common.datamodel;

import bolts.Task;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.network.RequestCall;
import com.evsatro.mothership.network.builder.GetBuilder;
import com.evsatro.mothership.network.builder.PostFormBuilder;
import com.braritor.xxt.base.net.Gsoner;
import com.evsatro.mothership.network.callback.UISceneCallback;
import com.braritor.xxt.base.thread.ExecutorManager;
import com.braritor.xxt.bean.Clazz;
import com.braritor.xxt.bean.ExamBean;
import com.braritor.xxt.bean.StudentScoreBean;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.error.GlobalErrorThrower;
import com.braritor.xxt.common.error.exception.ServerException;
import com.braritor.xxt.common.net.Callback;
import com.braritor.xxt.common.utils.CommonParser;
import com.braritor.xxt.mine.common.MineCommonApi;
import com.braritor.xxt.mine.score.teacher.clazz.bean.MajorSubjectBean;
import com.braritor.xxt.mine.score.teacher.score.bean.ExamScoreBean;
import com.braritor.xxt.mine.score.teacher.score.bean.ScoreListBean;
import com.braritor.xxt.mine.score.teacher.score.bean.SubjectBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static and hold no per-call state; the methods that use doSceneSync block the
 * calling thread until the reply arrives, so callers need a background thread for them.
 */
public class ScoreApi extends MineCommonApi {
    // 查询选定学生的成绩
    public static final String URL_STUDENT_SCORE_BY_ID = "/school/score/getScoreByStudentId.action";

    // 教师成绩录入查询阅卷状态
    public static final String URL_GET_SCORE_STATUS = "/school/sch/getScoreStatus.action";
    // 根据班级学期获取所有主干科目
    public static final String URL_SELECT_CURRICULA = "/school/curricula/selectCurriculaByClazzIdAndSemsterId.action";
    // 根据学期老师查询所教的科目
    public static final String URL_SHOW_CURRICULA_VARIABLE = "/school/curricula/showCurriculaVariable.action";
    // 根据科目 班级 查询考试记录
    public static final String URL_EXAM_RECORD = "/school/exam/selectExamRecord.action";
    // 学生成绩查询
    public static final String URL_GET_SCORE = "/school/score/getScore.action";
    // 根据学期老师查询班级
    public static final String URL_GET_TRUNK_SUBJECT_CLASSES = "/school/clazz/getTrunkSubjectClass";

    // 供家长和学生端查询成绩的接口
    // 根据班级 学期 学生查询成绩
    public static final String URL_GET_SCORE_FOR_STUDENT = "/school/score/getScoreForStudent.action";
    public static final String URL_H5SCORE = "/school/ECharts/index.html";



    private static final String TAG = ScoreApi.class.getSimpleName();
    /**
     * Runs the request on the simple HTTP pool and returns at once, so callback.onSuccess is
     * called on that pool thread, not the caller's. The Task result is always null. An
     * IOException from the request goes to callback.onError with a null Call; any other
     * exception thrown inside the Callable ends the task without calling callback at all.
     */
    public static void getTrunkSubClasses(final String teacherId, final String semesterId,final Callback<List<Clazz>> callback) throws IOException{
        // The URL is built before Task.call so the Callable only captures a final string; the
        // parameters are final for the same anonymous-class capture.
        final String url = AppConstant.HOST_SEC_URL + URL_GET_TRUNK_SUBJECT_CLASSES;
        Task.call(new Callable<List<Clazz>>() {
            @Override
            public List<Clazz> call() throws Exception {
                RequestCall requestCall  = new GetBuilder()
                        .url(url)
                        .addParams("teacherId", teacherId)
                        .addParams("semesterId", semesterId)
                        .build();
                Response response;
                String mResult;
                try {
                    // Both the network call and the body read sit inside this try, so an
                    // IOException from either reaches callback.onError and the Callable stops
                    // before any parsing or onSuccess.
                    response = requestCall.doSceneSync();
                    mResult = response.body().string();
                } catch (IOException e) {
                    callback.onError(null, e);
                    return null;
                }
                Log.d(TAG, "返回主干科目班级: " + mResult);
                List<Clazz> clazzList = new ArrayList<>();
                try {
                    // The reply must be an object holding a "clazzs" array whose elements each
                    // carry string fields id, name and quality; the quality value is passed to
                    // both of the last two Clazz constructor arguments.
                    JSONArray jsonArray = new JSONObject(mResult).getJSONArray("clazzs");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject o = jsonArray.getJSONObject(i);
                        Clazz mClazz = new Clazz(o.getString("id"),
                                o.getString("name"),
                                o.getString("quality"),
                                o.getString("quality"));

                        Log.d(TAG, "getTrunkSubClasses: 任教主干科目班级: " + mClazz.toString());
                        clazzList.add(mClazz);
                    }
                } catch (JSONException e) {
                    // A missing key or malformed element is only printed; clazzList keeps the
                    // entries built before the failure, so callback.onSuccess can receive a
                    // partial or empty list rather than an error.
                    e.printStackTrace();
                }
                callback.onSuccess(clazzList);
                return null;
            }
        }, ExecutorManager.getInstance().getSimpleHttpThreadPool());
    }

    /**
     * Blocking counterpart of getTrunkSubClasses with the same request and parsing. Here an
     * IOException from the call or body read propagates to the caller, while a JSON error still
     * returns the list built so far (empty if "clazzs" is missing).
     */
    public static List<Clazz> getTrunkSubClassesSync(final String teacherId, final String semesterId) throws IOException{
        final String url = AppConstant.HOST_SEC_URL + URL_GET_TRUNK_SUBJECT_CLASSES;
        Log.d(TAG, "教师ID: "+ teacherId + "  学期ID: " + semesterId);
        RequestCall requestCall  = new GetBuilder()
                .url(url)
                .addParams("teacherId", teacherId)
                .addParams("semesterId", semesterId)
                .build();
        Response response = requestCall.doSceneSync();
        String mResult = response.body().string();
        Log.d(TAG, "返回主干科目班级: " + mResult);
        List<Clazz> clazzList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONObject(mResult).getJSONArray("clazzs");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject o = jsonArray.getJSONObject(i);
                Clazz mClazz = new Clazz(o.getString("id"),
                        o.getString("name"),
                        o.getString("quality"),
                        o.getString("quality"));

                Log.d(TAG, "getTrunkSubClasses: 任教主干科目班级: " + mClazz.toString());
                clazzList.add(mClazz);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return clazzList;
    }

    /**
     * 查询阅卷状态接口， 返回值判断学校是否开通排名
     * @param schoolId 学校id
     * @return rankStatus，解析失败时为0
     * @throws IOException
     */
    public static int getScoreStatus(String schoolId) throws IOException{
        String url = AppConstant.HOST_SEC_URL + URL_GET_SCORE_STATUS;
        RequestCall requestCall = new PostFormBuilder()
                .addParams("schoolId", schoolId)
                .url(url)
                .build();
        Response response = requestCall.doSceneSync();

        // 0 is the result when the reply lacks statusResult, the array is empty (getJSONObject(0)
        // then throws JSONException) or rankStatus is not an int. An IOException from reading the
        // body is not caught and propagates.
        int rankStatus = 0;
        try {
            rankStatus = new JSONObject(response.body().string())
                    .getJSONArray("statusResult")
                    .getJSONObject(0)
                    .getInt("rankStatus");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rankStatus;
    }

    /**
     * Parent/student-side query that blocks until done. classId is sent under the form key
     * clazzId. Every failure path ends by returning the possibly empty list, unless
     * GlobalErrorThrower does not return.
     */
    public static List<StudentScoreBean> getStudentScoreForPar(String semesterId, String classId, String studentId) throws ServerException {
        Log.d("ScoreApi", "semetsterId = " + semesterId +" calssId = " + classId
                +" studentId = " + studentId);
        String url = AppConstant.HOST_SEC_URL + URL_GET_SCORE_FOR_STUDENT;
        RequestCall requestCall = new PostFormBuilder()
                .addParams("semesterId", semesterId)
                .addParams("clazzId", classId)
                .addParams("studentId", studentId)
                .url(url)
                .build();
        List<StudentScoreBean> list = new ArrayList<>();
        try {
            Response response = requestCall.doSceneSync();
            String result = response.body().string();
            Log.d("ScoreApi", "result = " + result);
            try {
                JSONObject rootJsonObject = new JSONObject(result);
                // A false success flag returns the empty list without reading scores; a missing
                // flag raises JSONException, which is printed and also leaves the list empty.
                if(rootJsonObject.getBoolean("success")) {
                    JSONArray rootJsonArray = rootJsonObject.getJSONArray("scores");
                    for (int i = 0; i < rootJsonArray.length(); i++) {
                        StudentScoreBean se = Gsoner.fromJson(
                                rootJsonArray.getJSONObject(i).toString(),
                                StudentScoreBean.class);
                        // The read status is forced to 0 after Gson mapping, overriding any value
                        // the mapping set, before the bean is added.
                        se.setReadStatus(0);
                        list.add(se);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            // An IOException from the call or body read is handed to
            // GlobalErrorThrower.throwServerException(); if that returns normally, the empty list
            // below is returned.
            GlobalErrorThrower.throwServerException();
        }
        return list;
    }

    /**
     * 根据所选班级以及学期查询所有主干科目
     * @param semesterId 学期id
     * @param clazzId 班级id
     * @return List<SubjectBean> 所选班级下的所有主干科目
     * @throws ServerException
     */
    public static List<SubjectBean> getAllSubjectsForTec(String semesterId, String clazzId) throws ServerException{
        String url = AppConstant.HOST_SEC_URL + URL_SELECT_CURRICULA;
        RequestCall requestCall = new PostFormBuilder()
                .addParams("semesterId", semesterId)
                .addParams("clazzId", clazzId)
                .url(url).build();
        // Collections.EMPTY_LIST is the shared immutable empty list (raw type, assigned
        // unchecked), so a caller adding to the result after an IOException gets
        // UnsupportedOperationException.
        List<SubjectBean> list = Collections.EMPTY_LIST;
        try {
            Response response = requestCall.doSceneSync();
            String result = response.body().string();
            // parseForList is given the flag key "success" and the array key "curriculaInfo"; what
            // it returns for a false flag or bad JSON is decided inside CommonParser.
            list = CommonParser.parseForList(result, "success", "curriculaInfo", SubjectBean.class);
        } catch (IOException e) {
            GlobalErrorThrower.throwServerException();
        }
        return list;
    }


    /**
     * 根据科目 班级查询考试记录
     * @param curriculaVariableId 科目id CurriculaInfo中
     * @param classId 班级id
     * @return List<ExamBean> 所有考试记录
     * @throws ServerException
     */
    public static List<ExamBean> getExamRecordForTec(String curriculaVariableId, String classId) throws ServerException{
        String url = AppConstant.HOST_SEC_URL + URL_EXAM_RECORD;
        // type is always sent as the fixed string "0" alongside the curricula id and the class id
        // (as clazzId).
        RequestCall requestCall = new PostFormBuilder()
                .addParams("curriculaVariableId", curriculaVariableId)
                .addParams("clazzId", classId)
                .addParams("type", "0")
                .url(url).build();
        // Same fallback as getAllSubjectsForTec: the immutable empty list stays only when the
        // request or body read throws IOException.
        List<ExamBean> list = Collections.EMPTY_LIST;
        try {
            Response response = requestCall.doSceneSync();
            String result = response.body().string();
            list = CommonParser.parseForList(result, "success", "exams", ExamBean.class);
        } catch (IOException e) {
            GlobalErrorThrower.throwServerException();
        }
        return list;
    }
    /**
     * 根据教师和学期 查看主干科目
     */
    public static List<MajorSubjectBean> getMajorSubjectForTec(String semesterId,
                                                               String teacherId) throws ServerException {
        String url = AppConstant.HOST_SEC_URL + URL_SHOW_CURRICULA_VARIABLE;
        // Paging is fixed at start 0 and limit 25 and no later window is requested, so only that
        // first window of results is listed.
        RequestCall requestCall = new PostFormBuilder()
                .addParams("teacherId", teacherId)
                .addParams("semesterId", semesterId)
                .addParams("start", "0")
                .addParams("limit", "25")
                .url(url).build();
        List<MajorSubjectBean> list = Collections.EMPTY_LIST;
        try {
            Response response = requestCall.doSceneSync();
            String result = response.body().string();
            list = CommonParser.parseForList(result, "success", "info", MajorSubjectBean.class);
        } catch (IOException e) {
            GlobalErrorThrower.throwServerException();
        }
        return list;
    }

    /**
     * 按班级 考试记录查询主干学生成绩
     * @param clazzId 班级id
     * @param examId 考试id
     * @param callback 回调获取 ScoreListBean
     */
    public static void getStudentScoreForTec(String clazzId, String examId,
                                             final Callback<ScoreListBean> callback){
        String url = AppConstant.HOST_SEC_URL + URL_GET_SCORE;
        RequestCall requestCall = new PostFormBuilder()
                .addParams("clazzId", clazzId)
                .addParams("examId", examId)
                .url(url).build();
        // doScene returns at once; the reply is parsed in parseNetworkResponse, and onResponse and
        // onError pass the outcome straight to the caller's Callback.
        requestCall.doScene(new UISceneCallback<ScoreListBean>() {
            @Override
            public ScoreListBean parseNetworkResponse(Response response) throws IOException {
                ScoreListBean scoreListBean = new ScoreListBean();
                // A non-2xx status yields a new empty ScoreListBean instead of null, and the body
                // is read only for a successful response; exceptions from Gsoner.fromJson are not
                // caught here.
                if(response.isSuccessful()) {
                    scoreListBean = Gsoner.fromJson(response.body().string(), ScoreListBean.class);
                }
                return scoreListBean;
            }

            @Override
            public void onError(Call call, Exception e) {
                callback.onError(call, e);
            }

            @Override
            public void onResponse(ScoreListBean response) {
                callback.onSuccess(response);
            }
        });
    }

    /**
     * 根据班级 学期 学生查询全部考试成绩【给老师端】
     * @param semesterId 学期id
     * @param classId 班级id
     * @param studentId 学生id
     * @param callback 回调获取列表
     */
    public static void getStudentScoreDetailsForTec(final String semesterId, final String classId, String studentId, final Callback<List<ExamScoreBean>> callback){
        // classId is sent under the form key clazzId, and semesterId and classId are declared
        // final although only studentId's counterpart calls differ; none of them is captured by
        // the callback.
        String url = AppConstant.HOST_SEC_URL + URL_STUDENT_SCORE_BY_ID;
        Log.d(TAG, "semesterId = " + semesterId);
        Log.d(TAG, "classId = " + classId);
        Log.d(TAG, "studentId = " + studentId);
        RequestCall requestCall = new PostFormBuilder()
                .addParams("studentId", studentId)
                .addParams("clazzId", classId)
                .addParams("semesterId", semesterId)
                .url(url).build();
        requestCall.doScene(new UISceneCallback<List<ExamScoreBean>>() {
            @Override
            public List<ExamScoreBean> parseNetworkResponse(Response response) throws IOException {
                List<ExamScoreBean> list = new ArrayList<>();
                // Non-2xx replies and JSON errors both return a list, either empty or partial up
                // to the failing element, so the parse step never reports these cases as errors.
                if(response.isSuccessful()) {
                    try {
                        String result = response.body().string();
                        Log.d(TAG, "result = " + result);
                        // Unlike getStudentScoreForPar, no success flag is checked; the reply only
                        // needs a top-level "scores" array, and each element is re-serialised and
                        // mapped to ExamScoreBean.
                        JSONArray rootJsonArray = new JSONObject(result).getJSONArray("scores");
                        for (int i = 0; i< rootJsonArray.length(); i++) {
                            ExamScoreBean bean = Gsoner.fromJson(rootJsonArray.getJSONObject(i).toString(), ExamScoreBean.class);
                            list.add(bean);
                        }
                    } catch (JSONException e) {
                        // A JSONException mid-array keeps the beans already added; an IOException
                        // from reading the body is not caught here and leaves
                        // parseNetworkResponse.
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
            public void onResponse(List<ExamScoreBean> response) {
                // The list passed on here is never null, because parseNetworkResponse always
                // returns the list it created.
                callback.onSuccess(response);
            }
        });

    }
}
