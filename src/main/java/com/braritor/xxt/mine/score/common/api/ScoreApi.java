/*
 * Wraps the school score endpoints: each method builds a form POST or query GET against
 * AppConstant.HOST_URL or HOST_SEC_URL, runs it through the network library, and turns the JSON
 * reply into beans, lists or plain values. Most methods call doSceneSync and block the caller
 * until the reply is read. setRedPointRead returns an Rx Observable instead, and the two teacher
 * score methods run asynchronously through UISceneCallback, forwarding results to the caller's
 * Callback. There is no mutable state, only URL constants and TAG. JSON errors are printed and
 * yield defaults such as false, 0, null or a partly filled list, while IO failures either
 * propagate as IOException or go to GlobalErrorThrower.
 */
package com.braritor.xxt.mine.score.common.api;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.network.RequestCall;
import com.evsatro.mothership.network.builder.GetBuilder;
import com.evsatro.mothership.network.builder.PostFormBuilder;
import com.evsatro.mothership.network.callback.UISceneCallback;
import com.braritor.xxt.base.net.Gsoner;
import com.braritor.xxt.bean.Clazz;
import com.braritor.xxt.bean.ExamBean;
import com.braritor.xxt.bean.StudentScoreBean;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.error.GlobalErrorThrower;
import com.braritor.xxt.common.error.exception.ServerException;
import com.braritor.xxt.common.net.Callback;
import com.braritor.xxt.common.utils.ClassComparator;
import com.braritor.xxt.common.utils.CommonParser;
import com.braritor.xxt.mine.common.MineCommonApi;
import com.braritor.xxt.mine.score.teacher.clazz.bean.MajorSubjectBean;
import com.braritor.xxt.mine.score.teacher.exam.bean.ExamScoreBean;
import com.braritor.xxt.mine.score.teacher.exam.bean.ExamScoreListBean;
import com.braritor.xxt.mine.score.teacher.exam.bean.SubjectBean;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description： 获取成绩信息相关的API
 */
public class ScoreApi extends MineCommonApi {
    /**
     * 获取教师主干科目班级
     */
    public static final String URL_GET_TRUNK_SUBJECT_CLASSES = "/school/clazz/getTrunkSubjectClass";

    /**
     * 获取家长所管理学生的成绩
     */
    public static final String URL_GET_SCORE_FOR_STUDENT = "/school/score/getScoreForStudent.action";
    /**
     * 获取某个班所有课程
     */
    public static final String URL_SELECT_CURRICULA = "/school/curricula/selectCurriculaByClazzIdAndSemsterId.action";
    /**
     * 获取教师任教的课程
     */
    public static final String URL_SHOW_CURRICULA_VARIABLE = "/school/curricula/showCurriculaVariable.action";
    /**
     * 教师端课程考试列表
     */
    public static final String URL_EXAM_RECORD = "/school/exam/selectExamRecord.action";
    /**
     * 查询班级成绩列表
     */
    public static final String URL_GET_SCORE = "/school/score/getScore.action";
    /**
     * 查询某个学生历次考试成绩列表
     */
    public static final String URL_STUDENT_SCORE_BY_ID = "/school/score/getScoreByStudentId.action";
    /**
     * 成绩查询状态
     */
    public static final String URL_GET_SCORE_STATUS = "/school/sch/getScoreStatus.action";
    /**
     * H5页面的成绩列表
     */
    public static final String URL_H5SCORE = "/school/ECharts/index.html";

    /**
     * 查询某个学生的未读的学生成绩数量
     */
    public static final String URL_GET_NOREAD_COUNT = "/school/score/getNoReadCount";

    /**
     * 设置已读成绩
     */
    public static final String URL_SET_RED_POINT_READ = "/school/score/setRedPointRead";

    /**
     * 查询当前学期的ID
     */
    public static final String URL_CURRENT_SEMESTER_ID = "/school/semester/selectHistorySemester.action";

    /**
     * Log tag shared by most methods here; getStudentScoreForPar logs under the literal
     * "ScoreApi", which equals this simple name.
     */
    private static final String TAG = ScoreApi.class.getSimpleName();


    /**
     * Posts scoreId and studentId as form fields to the read-marking endpoint on HOST_URL, not
     * HOST_SEC_URL, and emits the reply's success flag through the Observable built by
     * doSceneAsyncWithRx.
     */
    public static Observable<Boolean> setRedPointRead(String scoreId, String studentId) {
        String url = AppConstant.HOST_URL + URL_SET_RED_POINT_READ;
        RequestCall requestCall = new PostFormBuilder()
                .url(url)
                .addParams("scoreId", scoreId)
                .addParams("studentId", studentId)
                .build();
        return requestCall.doSceneAsyncWithRx(new Function<Response, Boolean>() {

            @Override
            public Boolean apply(Response response) throws Exception {
                // The body can be read only once. An IOException here escapes apply, which the
                // Function contract allows, so it reaches the Observable as an error rather than
                // as false.
                String result = response.body().string();
                // Starts false so that a reply that is not JSON, or that lacks a boolean
                // "success", is emitted as false instead of failing the stream.
                boolean success = false;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    success = jsonObject.getBoolean("success");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return success;
            }
        });
    }

    /**
     * get current semesterId
     * @return  current semesterId
     * @throws IOException
     */
    public static String getCurrentSemesterIdSync() throws IOException{
        // A blocking POST with no parameters. The raw body goes to parseSemesterId, so the caller
        // gets null whenever no semester is marked current or the reply cannot be parsed.
        String url = AppConstant.HOST_SEC_URL + URL_CURRENT_SEMESTER_ID;

        RequestCall call = new PostFormBuilder().url(url).build();
        Response response = call.doSceneSync();

        return parseSemesterId(response.body().string());
    }

    /*
    * parse semesterId from result
    * */
     private static String parseSemesterId(String result){
         // Stays null unless a matching entry is found, which is the only signal of failure
         // callers receive.
         String currentSemestersId = null;

         try {
             JSONObject rootJsonObject = new JSONObject(result);
             // A false success skips the scan entirely. A missing "success" key throws
             // JSONException and also ends in null.
             if (rootJsonObject.getBoolean("success")) {
                 JSONArray rootJsonArray = rootJsonObject.getJSONArray("semesters");
                 // Scans in array order. For entries whose currentSemester values are 0, 1, 1, the
                 // id of the second entry is returned. An entry without currentSemester throws and
                 // aborts the scan, even if a later entry would match.
                 for(int i = 0; i < rootJsonArray.length(); i++){
                     int status = rootJsonArray.getJSONObject(i).getInt("currentSemester");
                     if (status == 1) {
                         currentSemestersId = rootJsonArray.getJSONObject(i).getString("id");
                         // Stops at the first match, so any later entries also flagged 1 are
                         // ignored.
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
     * 同步获取教师主干课程的班级(按照班名称从小到大排序)
     *
     * @param semesterId 学期ID
     * @param teacherId  教师ID
     * @return 班级列表
     */
    public static List<Clazz> getMajorClassesSync(String teacherId, String semesterId) throws IOException {
        // Unlike most requests here, this one uses GetBuilder, so teacherId and semesterId travel
        // as query parameters.
        String url = AppConstant.HOST_SEC_URL + URL_GET_TRUNK_SUBJECT_CLASSES;
        Log.d(TAG, "教师ID: " + teacherId + "  学期ID: " + semesterId);
        RequestCall requestCall = new GetBuilder().url(url)
                .addParams("teacherId", teacherId)
                .addParams("semesterId", semesterId)
                .build();
        // An IOException from the call or from reading the body is not caught and reaches the
        // caller.
        Response response = requestCall.doSceneSync();
        String result = response.body().string();
        Log.d(TAG, "返回主干科目班级: " + result);

        // The list is created before parsing. A JSON error after some entries were added returns
        // those entries unsorted; an error before the loop returns an empty list.
        List<Clazz> clazzList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            // There is no success check, so a reply without "clazzs" goes straight to the catch
            // and yields an empty list.
            JSONArray jsonArray = jsonObject.getJSONArray("clazzs");

            //todo 筛选教师任课班级
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                Clazz clazz = new Clazz(object.getString("id"), object.getString("name"), object.getString("quality"), object.getString("quality"));
                Log.d(TAG, "getTrunkSubClasses: 任教主干科目班级: " + clazz.toString());
                clazzList.add(clazz);
            }

            //根据班级名称从小到大排序， eg: 一年级1班 一年级2班  一年级3班...
            Collections.sort(clazzList, new Comparator<Clazz>() {
                @Override
                public int compare(Clazz lhs, Clazz rhs) {
                    return new ClassComparator().compare(lhs.getName(), rhs.getName());
                }

            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return clazzList;
    }

    /**
     * 同步获取某个学生某一个班级未读的成绩数量
     *
     * @param semesterId 当前学期的ID
     * @param studentId  学生ID
     * @param clazzId    班级ID
     * @return 某个学生某一班未读的成绩数量
     */

    public static int getNoReadCount(String semesterId, String studentId, String clazzId) throws IOException {
        // Uses HOST_URL, like setRedPointRead, rather than HOST_SEC_URL. IO failures propagate to
        // the caller.
        String url = AppConstant.HOST_URL + URL_GET_NOREAD_COUNT;
        RequestCall requestCall = new PostFormBuilder()
                .url(url)
                .addParams("semesterId", semesterId)
                .addParams("studentId", studentId)
                .addParams("clazzId", clazzId)
                .build();
        Response response = requestCall.doSceneSync();
        String result = response.body().string();
        // Logs through android.util.Log directly rather than the imported Log wrapper.
        android.util.Log.d(TAG, "getNoReadCount: " + result);
        // Callers get 0 both when nothing is unread and when success is false, "count" is missing,
        // or the body is not JSON.
        int count = 0;
        try {
            JSONObject rootJsonObject = new JSONObject(result);
            boolean success = rootJsonObject.getBoolean("success");
            if (success) {
                count = rootJsonObject.getInt("count");
            } else {
                count = 0;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * 同步获取成绩查询状态，需要添加参数schoolId
     */
    public static int getScoreStatus(String schoolId) throws IOException {
        // A blocking POST carrying schoolId, with no success check on the reply.
        String url = AppConstant.HOST_SEC_URL + URL_GET_SCORE_STATUS;
        RequestCall call = new PostFormBuilder().addParams("schoolId",schoolId).url(url).build();
        Response response = call.doSceneSync();
        String result = response.body().string();
        // 0 is returned for an unparsable reply, a missing "statusResult", or an entry lacking
        // rankStatus.
        int rankStatus = 0;
        try {
            JSONObject rootJsonObject = new JSONObject(result);
            JSONArray rootJsonArray = rootJsonObject.getJSONArray("statusResult");//解析statusResult字段
            // Only the first element of statusResult is read. An empty array makes
            // getJSONObject(0) throw JSONException, which is caught, leaving the result at 0.
            rankStatus = rootJsonArray.getJSONObject(0).getInt("rankStatus");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rankStatus;
    }

    /**
     * 获取家长对应学生的成绩。
     *
     * @return 家长对应学生的成绩
     */

    public static List<StudentScoreBean> getStudentScoreForPar(String semesterId, String classId, String studentId) throws ServerException {
        Log.d("ScoreApi", "semetsterId = " + semesterId + " calssId = " + classId + " studentId = " + studentId);
        String url = AppConstant.HOST_SEC_URL + URL_GET_SCORE_FOR_STUDENT;
        // Sends semesterId, clazzId and studentId as form fields. The outer try catches
        // IOException from both the call and the body read.
        RequestCall call = new PostFormBuilder().addParams("semesterId", semesterId).addParams("clazzId", classId).addParams("studentId", studentId).url(url).build();
        // Returned as-is when success is false. A JSON error partway through the array returns the
        // entries parsed so far.
        List<StudentScoreBean> list = new ArrayList<>();
        try {
            Response response = call.doSceneSync();
            String result = response.body().string();
            Log.d("ScoreApi", "result = " + result);

            try {
                JSONObject rootJsonObject = new JSONObject(result);
                boolean success = rootJsonObject.getBoolean("success");
                if (success) {
                    JSONArray rootJsonArray = rootJsonObject.getJSONArray("scores");//解析scores字段
                    for (int i = 0; i < rootJsonArray.length(); i++) {
                        JSONObject jsonObject = rootJsonArray.getJSONObject(i);
                        //转为Bean
                        StudentScoreBean ssb = Gsoner.fromJson(jsonObject.toString(), StudentScoreBean.class);
                        Log.d(TAG, "解析完毕:" + ssb.getScoreStatus().toString());
                        list.add(ssb);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            //todo 根据status,抛出异常
            GlobalErrorThrower.throwServerException();
        }
        // Reached after parsing, or after an IO failure once
        // GlobalErrorThrower.throwServerException has been called and has returned normally.
        return list;
    }

    /**
     * 根据班级和学期Id获取某个班级所有课程
     *
     * @param semesterId 当前学期Id
     * @param clazzId    班级Id
     * @return 某个班级所有课程
     */
    public static List<SubjectBean> getSubjectsOfClass(String semesterId, String clazzId) throws ServerException {
        // Shares its shape with getExamListOfClass and getMajorSubjectForTec: a blocking POST
        // whose body CommonParser.parseForList reads, using "success" as the status key and a
        // per-endpoint key for the array.
        String url = AppConstant.HOST_SEC_URL + URL_SELECT_CURRICULA;
        RequestCall call = new PostFormBuilder().addParams("semesterId", semesterId).addParams("clazzId", clazzId).url(url).build();
        // Until the parser's result replaces it, the list is the immutable
        // Collections.emptyList(). This is the value left when the IO path does not throw.
        List<SubjectBean> list = Collections.emptyList();
        try {
            Response response = call.doSceneSync();
            String result = response.body().string();
            //使用某个key去解析这个列表
            list = CommonParser.parseForList(result, "success", "curriculaInfo", SubjectBean.class);
        } catch (IOException e) {
            //todo 根据status,查看返回数据
            GlobalErrorThrower.throwServerException();
        }
        return list;
    }

    /**
     * 根据课程Id和班级Id得到这门课程的考试列表
     *
     * @param curriculaVariableId 课程Id
     * @param classId             班级Id
     * @return 这门课程的考试列表
     */
    public static List<ExamBean> getExamListOfClass(String curriculaVariableId,String classId) throws ServerException {
        // Posts curriculaVariableId and clazzId, plus type sent as the fixed string "0".
        String url = AppConstant.HOST_SEC_URL + URL_EXAM_RECORD;
        android.util.Log.d(TAG, "getExamListOfClass: 课程ID："+curriculaVariableId);
        RequestCall call = new PostFormBuilder().addParams("curriculaVariableId", curriculaVariableId).addParams("clazzId", classId).addParams("type","0").url(url).build();
        List<ExamBean> list = Collections.emptyList();
        try {
            Response response = call.doSceneSync();
            String result = response.body().string();
            //使用某个key去解析这个列表
            list = CommonParser.parseForList(result, "success", "exams", ExamBean.class);
        } catch (IOException e) {
            GlobalErrorThrower.throwServerException();
        }
        // Logs the list's toString whichever path filled it, including the empty default.
        android.util.Log.d(TAG, "getExamListOfClass: 成绩列表："+list);
        return list;
    }


    /**
     * 教师端查询任教科目
     *
     * @param semesterId 学期Id
     * @param teacherId  教师Id
     */
    public static List<MajorSubjectBean> getMajorSubjectForTec(String semesterId, String teacherId) throws ServerException {
        String url = AppConstant.HOST_SEC_URL + URL_SHOW_CURRICULA_VARIABLE;
        // Asks for a single window with start 0 and limit 25. This method makes no follow-up
        // request for entries beyond that window.
        RequestCall call = new PostFormBuilder().addParams("teacherId", teacherId).addParams("semesterId", semesterId).addParams("start", "0").addParams("limit", "25").url(url).build();
        List<MajorSubjectBean> list = Collections.emptyList();
        try {
            Response response = call.doSceneSync();
            String result = response.body().string();
            //使用某个key去解析这个列表
            list = CommonParser.parseForList(result, "success", "info", MajorSubjectBean.class);
        } catch (IOException e) {
            GlobalErrorThrower.throwServerException();
        }
        return list;
    }


    /**
     * 教师端获取某个班级多次考试中的某次考试的成绩列表
     *
     * @param classId  班级Id.
     * @param examId   考试Id.
     * @param callback callback.
     */
    public static void getStudentScoreForTec(String classId, String examId, final Callback<ExamScoreListBean> callback) {
        // Does not block. doScene runs the request, and the UISceneCallback below parses the reply
        // and relays the outcome to the caller's Callback.
        String url = AppConstant.HOST_SEC_URL + URL_GET_SCORE;
        RequestCall call = new PostFormBuilder().addParams("clazzId", classId).addParams("examId", examId).url(url).build();
        call.doScene(new UISceneCallback<ExamScoreListBean>() {
            @Override
            public ExamScoreListBean parseNetworkResponse(Response response) throws IOException {
                // A non-2xx reply skips parsing and returns this freshly constructed, empty bean
                // rather than raising an error.
                ExamScoreListBean examScoreListBean = new ExamScoreListBean();
                if (response.isSuccessful()) {
                    // The whole body, not a sub-array, is mapped onto ExamScoreListBean by Gsoner.
                    examScoreListBean = Gsoner.fromJson(response.body().string(), ExamScoreListBean.class);
                }
                return examScoreListBean;
            }

            @Override
            public void onError(Call call, Exception e) {
                // Passes the Call and the exception through to the caller unchanged.
                callback.onError(call, e);
            }

            @Override
            public void onResponse(ExamScoreListBean response) {
                // Receives the value returned by parseNetworkResponse, including the empty bean
                // from a non-2xx reply.
                callback.onSuccess(response);
            }
        });
    }

    /**
     * 教师端获取某个班级多次考试中学生的成绩列表
     *
     * @param semesterId 学期Id
     * @param classId    班级Id
     * @param studentId  学生Id
     * @param callback   callback
     */
    public static void getStudentScoreDetailsForTec(String semesterId, String classId, String studentId, final Callback<List<ExamScoreBean>> callback) {
        // Posts studentId, clazzId and semesterId. The three Log lines record the ids as sent.
        String url = AppConstant.HOST_SEC_URL + URL_STUDENT_SCORE_BY_ID;
        Log.d(TAG, "semesterId = " + semesterId);
        Log.d(TAG, "classId = " + classId);
        Log.d(TAG, "studentId = " + studentId);
        RequestCall call = new PostFormBuilder().addParams("studentId", studentId).addParams("clazzId", classId).addParams("semesterId", semesterId).url(url).build();

        call.doScene(new UISceneCallback<List<ExamScoreBean>>() {
            @Override
            public List<ExamScoreBean> parseNetworkResponse(Response response) throws IOException {
                // Returned empty for a non-2xx reply. A JSON error partway through the scores
                // array keeps the entries already added.
                List<ExamScoreBean> list = new ArrayList<>();
                if (response.isSuccessful()) {
                    try {
                        String result = response.body().string();
                        Log.d(TAG, "result = " + result);

                        JSONObject rootJsonObject = new JSONObject(result);
                        // There is no success check. A reply without "scores" throws JSONException
                        // and yields the empty list.
                        JSONArray rootJsonArray = rootJsonObject.getJSONArray("scores");//解析scores字段
                        for (int i = 0; i < rootJsonArray.length(); i++) {
                            JSONObject jsonObject = rootJsonArray.getJSONObject(i);
                            //转为Bean
                            ExamScoreBean bean = Gsoner.fromJson(jsonObject.toString(), ExamScoreBean.class);
                            list.add(bean);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return list;
            }

            @Override
            public void onError(Call call, Exception e) {
                // Failures reported by the network layer, including an IOException thrown from
                // parseNetworkResponse, reach the caller's onError only if UISceneCallback routes
                // them here.
                callback.onError(call, e);
            }

            @Override
            public void onResponse(List<ExamScoreBean> response) {
                // Hands the parsed list, possibly empty, to the caller's onSuccess.
                callback.onSuccess(response);
            }
        });
    }

}
