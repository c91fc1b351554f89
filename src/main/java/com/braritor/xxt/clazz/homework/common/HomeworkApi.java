/*
 * Builds form POST requests to AppConstant.HOST_SEC_URL plus a relative path for homework lists,
 * completion lists, submissions, corrections, class show praise and replies, subjects, deletions
 * and unread counts, and turns each into an Observable with doSceneWithRx. Every response lambda
 * reads the body as a string, walks it with org.json, maps items with Gsoner, and returns null
 * when there is no body. Some endpoints nest their fields under "result" and others keep them at
 * the top level, so each parser reads its own path. A missing key makes the org.json getter throw
 * JSONException inside the lambda. Voice durations are read back from upload file names of the
 * form seconds_name.
 */
package com.braritor.xxt.clazz.homework.common;

import android.util.Log;

import com.evsatro.mothership.network.RequestCall;
import com.evsatro.mothership.network.builder.PostFormBuilder;
import com.evsatro.mothership.utils.Check;
import com.google.gson.reflect.TypeToken;
import com.braritor.xxt.base.net.Gsoner;
import com.braritor.xxt.clazz.homework.common.event.StuSubmitHomeworkEvent;
import com.braritor.xxt.clazz.homework.correct.bean.HomeworkCorrectBean;
import com.braritor.xxt.clazz.homework.detail.bean.HomeworkDetailBean;
import com.braritor.xxt.clazz.homework.detail.bean.HomeworkShowBean;
import com.braritor.xxt.clazz.homework.detail.bean.HomeworkShowCommentBean;
import com.braritor.xxt.clazz.homework.detail.bean.HomeworkShowPraiseBean;
import com.braritor.xxt.clazz.homework.main.bean.DateHomeworkBean;
import com.braritor.xxt.clazz.homework.member.bean.HomeworkMemberBean;
import com.braritor.xxt.clazz.homework.upload.bean.HomeworkSubjectBean;
import com.braritor.xxt.common.constant.AppConstant;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeworkApi {
    /**
     * Relative endpoint paths. Each request appends one of them to AppConstant.HOST_SEC_URL.
     */
    public static final String UPLOAD_HOMEWORK = "/school/homework/addHomeworkForClasses";
    private static final String FETCH_HOMEWORK_SUBJECT_RELATIVE = "/school/curricula/selectCurriculaClass";
    private static final String FETCH_MAIN_LIST_RELATIVE = "/school/homework/selectHomeworkByDate";
    private static final String FETCH_UNFINISHED_STUDENT_RELATIVE = "/school/homeworkSubmit/getUnCompleted";
    private static final String FETCH_FINISHED_STUDENT_RELATIVE = "/school/homeworkSubmit/selectCompletedByFinishTime";
    private static final String FETCH_SUBMIT_HOMEWORK_RELATIVE = "/school/homeworkSubmit/selectHomeworkSubmitByParams";
    private static final String POST_CORRECTION_RELATIVE = "/school/homeworkEvaluate/addHomeworkEvaluate";
    public static final String PARENT_SUBMIT_OR_MODIFY_HOMEWORK = "/homeworkSubmit/addHomeworkSubmit";
    private static final String FETCH_HOMEWORK_SHOW = "/school/homeworkInteract/getHomeworkShows";
    private static final String PRAISE_HOMEWORK_SHOW = "/school/homeworkInteract/praise";
    private static final String CANCEL_PRAISE_HOMEWORK_SHOW = "/school/homeworkInteract/cancelPraise";
    private static final String REPLY_HOMEWORK_SHOW = "/school/homeworkInteract/reply";
    private static final String DELETE_REPLY_HOMEWORK_SHOW = "/school/homeworkInteract/deleteReply";
    private static final String FETCH_CORRECTED_HOMEWORK = "/school/homeworkEvaluate/selectByHomeworkId";
    private static final String SELECT_BY_HOMEWORK_ID_AND_STUDENT_ID = "/school/homeworkEvaluate/selectByHomeworkIdAndStudentId";
    private static final String STU_GET_NOT_READ_COUNT = "/school/homework/getNoReadCount";
    private static final String STU_DELETE_SUBMIT_HOMEWORK = "/school/homeworkSubmit/deleteHomeworkSubmit";
    private static final String STU_SET_ALREADY_READ = "/school/homework/setIsread";
    private static final String TEA_GET_NOT_CORRECTED_COUNT = "/school/homework/getNoEvaluateCount";
    private static final String TEA_DELETE_UPLOAD_HOMEWORK = "/school/homework/deleteHomework";

    /**
     * Separator between the duration prefix and the file name in voice upload names.
     * postCorrection writes "seconds_name", and parseVoiceTime reads the part before the first
     * separator, e.g. "12_rec_a.amr" gives 12.
     */
    public static final String VOICE_TIME_SPLIT = "_";
    /**
     * Query suffix with image resize parameters, height 250 and width 250, for appending to
     * picture URLs.
     */
    public static final String OSS_PIC_ZOOM = "?x-oss-process=image/resize,m_lfit,h_250,w_250";

    /**
     * Sends dateStr with the id under teacherId or studentId, depending on isTeacher, so the same
     * endpoint serves both roles.
     */
    public static Observable<List<DateHomeworkBean>> fetchMainList(String date, String id, boolean isTeacher) {
        Map<String, String> params = new HashMap<>();
        params.put("dateStr", date);
        if (isTeacher) {
            params.put("teacherId", id);
        } else {
            params.put("studentId", id);
        }
        // The limit is fixed at "5", and callers cannot change it.
        params.put("limit", "5");

        RequestCall call = new PostFormBuilder()
                .params(params)
                .url(AppConstant.HOST_SEC_URL + FETCH_MAIN_LIST_RELATIVE)
                .build();
        // Expects {"result":{"resultList":[...]}}. Each element is parsed alone, then its day list
        // is cleaned in place. Deleted entries are removed first, so the voice and requirements
        // passes only touch entries that are kept.
        return call.doSceneWithRx(response -> {
                    List<DateHomeworkBean> beans = null;
                    ResponseBody body = response.body();
                    if (body != null) {
                        String result = body.string();
                        JSONObject json = new JSONObject(result);
                        JSONArray array = json.getJSONObject("result").getJSONArray("resultList");
                        beans = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            String obj = array.getJSONObject(i).toString();
                            DateHomeworkBean bean = Gsoner.fromJson(obj, DateHomeworkBean.class);
                            removeDeletedHomework(bean.getOneDayData());
                            parseHomeworkBeanVoiceTime(bean.getOneDayData());
                            //格式化requirement，如果为null，则修改为0；如果不为数值，也修改为0
                            formatHomeworkLimit(bean.getOneDayData());
                            beans.add(bean);
                        }
                    }
                    return beans;
                }
        );
    }

    /**
     * Removes in place every bean whose deleteMark is not 0. The index advances only when nothing
     * was removed, because remove(i) shifts the next element into slot i. E.g. marks [0,1,1,0]:
     * i=0 is kept, i=1 is removed, the new i=1 is removed, and the next i=1 is kept, leaving two
     * beans.
     */
    private static void removeDeletedHomework(List<HomeworkBean> data) {
        if (!Check.isEmpty(data)) {
            for (int i = 0; i < data.size(); ) {
                HomeworkBean bean = data.get(i);
                if (bean.getDeleteMark() != 0) {
                    data.remove(i);
                } else {
                    i++;
                }
            }
        }
    }

    /**
     * 格式化homeworkBean requirements字段
     *
     * @param data
     */
    private static void formatHomeworkLimit(List<HomeworkBean> data) {
        // Leaves requirements holding text that Integer.valueOf accepts. Empty becomes "0", and
        // rejected text such as "3a", "2.5", " 3" or a number beyond int range also becomes "0".
        // Valid text such as "3" is kept as is.
        if (!Check.isEmpty(data)) {
            for (HomeworkBean bean : data) {
                if (Check.isEmpty(bean.getRequirements())) {
                    bean.setRequirements("0");
                } else {
                    // 验证requirements是否含有非数字
                    try {
                        // The parsed value is discarded. The call only tests whether the text
                        // parses.
                        Integer.valueOf(bean.getRequirements());
                    } catch (NumberFormatException e1) {
                        bean.setRequirements("0");
                    }
                }
            }
        }
    }

    /**
     * 解析HomeworkBean语音时长
     *
     * @param data
     */
    private static void parseHomeworkBeanVoiceTime(List<HomeworkBean> data) {
        // Each homework bean carries at most one voice object here. A bean without one keeps its
        // default time.
        if (!Check.isEmpty(data)) {
            for (HomeworkBean bean : data) {
                HomeworkVoiceBean voice = bean.getVoiceUrls();
                if (voice != null) {
                    voice.setTime(parseVoiceTime(voice.getFileName()));
                }
            }
        }
    }

    public static Observable<List<HomeworkMemberBean>> fetchUnfinishedStudent(String homeworkId) {
        return fetchMember(homeworkId, false);
    }

    public static Observable<List<HomeworkMemberBean>> fetchFinishedStudent(String homeworkId) {
        return fetchMember(homeworkId, true);
    }

    /**
     * Finished and unfinished students use different endpoints, and the array sits at the top
     * level under a different key for each: "completedStudent" when finished,
     * "unCompletedStudents" otherwise. The wrong key throws JSONException.
     */
    private static Observable<List<HomeworkMemberBean>> fetchMember(String homeworkId, boolean isFinished) {
        RequestCall call = new PostFormBuilder()
                .addParams("homeworkId", homeworkId)
                .url(AppConstant.HOST_SEC_URL + (isFinished ? FETCH_FINISHED_STUDENT_RELATIVE : FETCH_UNFINISHED_STUDENT_RELATIVE))
                .build();
        return call.doSceneWithRx(response -> {
                    List<HomeworkMemberBean> list = null;
                    ResponseBody body = response.body();
                    if (body != null) {
                        String result = body.string();
                        JSONObject json = new JSONObject(result);
                        JSONArray array = json.getJSONArray(isFinished ? "completedStudent" : "unCompletedStudents");
                        list = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            String obj = array.getJSONObject(i).toString();
                            HomeworkMemberBean bean = Gsoner.fromJson(obj, HomeworkMemberBean.class);
                            list.add(bean);
                        }
                    }
                    return list;
                }
        );
    }

    /**
     * type is "2" for corrected submissions and "1" for the rest. The array is read from
     * result.vos.
     */
    public static Observable<List<HomeworkCorrectBean>> fetchSubmittedHomework(String homeworkId, boolean isCorrected) {
        RequestCall call = new PostFormBuilder()
                .addParams("homeworkId", homeworkId)
                .addParams("type", isCorrected ? "2" : "1")
                .url(AppConstant.HOST_SEC_URL + FETCH_SUBMIT_HOMEWORK_RELATIVE)
                .build();
        return call.doSceneWithRx(response -> {
                    List<HomeworkCorrectBean> list = null;
                    ResponseBody body = response.body();
                    if (body != null) {
                        String result = body.string();
                        // Logs the whole raw response at debug level under the tag HomeworkResult.
                        Log.d("HomeworkResult", result);
                        JSONObject json = new JSONObject(result);
                        JSONObject resultJson = json.getJSONObject("result");
                        JSONArray array = resultJson.getJSONArray("vos");
                        list = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            String obj = array.getJSONObject(i).toString();
                            // After parsing, finishTime is multiplied by 1000L, turning seconds
                            // into milliseconds (90 becomes 90000), and each student voice gets
                            // its duration. The scaling happens once per freshly parsed bean.
                            HomeworkCorrectBean bean = Gsoner.fromJson(obj, HomeworkCorrectBean.class);
                            // 网络读取的时间是秒级时间戳
                            bean.setFinishTime(bean.getFinishTime() * 1000L);
                            // 获取学生提交作业语音的时长
                            parseStuVoicesTime(bean.getVoiceUrls());
                            list.add(bean);
                        }
                    }
                    return list;
                }
        );
    }

    /**
     * 解析HomeworkVoiceBeans语音时长
     *
     * @param voices
     */
    private static void parseStuVoicesTime(List<HomeworkVoiceBean> voices) {
        // A null list is skipped, but every element must be non-null, since getFileName is called
        // on each.
        if (voices != null) {
            for (HomeworkVoiceBean voice : voices) {
                voice.setTime(parseVoiceTime(voice.getFileName()));
            }
        }
    }

    /**
     * 解析获取语音的时长
     *
     * @param fileName
     * @return 单位秒
     */
    private static int parseVoiceTime(String fileName) {
        // Returns seconds taken from the text before the first "_". "15_abc.amr" gives 15, while
        // "15.amr" (no separator), "abc_x" and "_x" fail to parse and give 0, as does an empty
        // name. A name made only of separators splits to an empty array, hence the length check.
        int time = 0;
        if (!Check.isEmpty(fileName)) {
            String[] strings = fileName.split(VOICE_TIME_SPLIT);
            if (strings.length > 0) {
                try {
                    time = Integer.valueOf(strings[0]);
                } catch (NumberFormatException ignore) {
                }
            }
        }
        return time;
    }

    /**
     * Fills the duration of the teacher's single voice and of every student voice in one detail.
     * bean itself must be non-null, because fetchHomeworkShow passes getHomeworkDetail() straight
     * in.
     */
    private static void parseHomeworkDetailVoiceDuration(HomeworkDetailBean bean) {
        if (bean.getTeaVoiceUrls() != null) {
            bean.getTeaVoiceUrls().setTime(parseVoiceTime(bean.getTeaVoiceUrls().getFileName()));
        }
        if (bean.getStuVoiceUrls() != null) {
            parseStuVoicesTime(bean.getStuVoiceUrls());
        }
    }

    /**
     * 提交批改
     *
     * @param correctionId 批改id,修改批改时传入
     * @param deleteIds    客户端删除的图片id,如果有，则把删除的图片Id拼接成"id,id1,id2"传入
     * @param stuId        学生提交作业的id
     * @param teacherId    批改作业的老师id
     * @param score        分数
     * @param descriptions 评语
     * @param voiceUrl     录音文件的本地路径
     * @param voiceTime    录音文件的时长
     * @param open
     * @param isWellDone
     * @return
     */
    public static Observable<Boolean> postCorrection(String correctionId, String deleteIds, String stuId, String teacherId
            , float score, String descriptions, String voiceUrl, int voiceTime, boolean open, boolean isWellDone) {
        // With an empty correctionId no id is sent, and deleteIds is ignored even if given. Only a
        // non-empty correctionId adds id and, when present, deleteIds.
        PostFormBuilder builder = new PostFormBuilder();
        builder.url(AppConstant.HOST_SEC_URL + POST_CORRECTION_RELATIVE);
        // 修改才需要传入id
        if (!Check.isEmpty(correctionId)) {
            builder.addParams("id", correctionId);
            if (!Check.isEmpty(deleteIds)) {
                builder.addParams("deleteIds", deleteIds);
            }
        }
        builder.addParams("homeworkSubmitId", stuId);
        builder.addParams("teacherId", teacherId);
        // Values become strings by concatenation: 85f gives "85.0", 92.5f gives "92.5", and open
        // gives "true" or "false". excellent is "2" when isWellDone and "1" otherwise, and
        // scoreType is always "1".
        builder.addParams("score", "" + score);
        builder.addParams("comment", descriptions);
        builder.addParams("open", "" + open);
        builder.addParams("excellent", isWellDone ? "2" : "1");
        builder.addParams("scoreType", "1");

        if (!Check.isEmpty(voiceUrl)) {
            File voiceFile = new File(voiceUrl);
            // The uploaded part's file name carries the duration: voiceTime 12 with rec.amr gives
            // "12_rec.amr", which parseVoiceTime turns back into 12 when submissions are fetched.
            // No file is attached when voiceUrl is empty.
            builder.addFile("voices", voiceTime + VOICE_TIME_SPLIT + voiceFile.getName(), voiceFile);
        }
        // The result is result.success from the response. It is null only when there is no body.
        return builder.build().doSceneWithRx(response -> {
                    Boolean result = null;
                    ResponseBody body = response.body();
                    if (body != null) {
                        String rawResult = body.string();
                        JSONObject json = new JSONObject(rawResult);
                        result = json.getJSONObject("result").getBoolean("success");
                    }
                    return result;
                }
        );
    }


    /**
     * Pages by offset and limit, sent as decimal strings, and reads the top-level "data" array.
     * Every item must have a non-null homeworkDetail, because its voice durations are filled
     * before the item is added.
     */
    public static Observable<List<HomeworkShowBean>> fetchHomeworkShow(String homeworkId, int offset, int limit) {
        RequestCall call = new PostFormBuilder()
                .url(AppConstant.HOST_SEC_URL + FETCH_HOMEWORK_SHOW)
                .addParams("homeworkId", homeworkId)
                .addParams("offset", offset + "")
                .addParams("limit", limit + "")
                .build();
        return call.doSceneWithRx(response -> {
                    List<HomeworkShowBean> data = null;
                    ResponseBody body = response.body();
                    if (body != null) {
                        String rawResult = body.string();
                        JSONObject rawJson = new JSONObject(rawResult);
                        JSONArray array = rawJson.getJSONArray("data");
                        data = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            HomeworkShowBean bean = Gsoner.fromJson(array.getJSONObject(i).toString(), HomeworkShowBean.class);
                            parseHomeworkDetailVoiceDuration(bean.getHomeworkDetail());
                            data.add(bean);
                        }
                    }
                    return data;
                });
    }

    /**
     * The response keeps success, evaluate and totalSubmit at the top level. totalSubmit is copied
     * onto the parsed evaluate, so it is only read when an evaluation exists.
     */
    public static Observable<HomeworkDetailBean> fetchMySubmittedHomework(String homeworkId, String studentId) {
        RequestCall call = new PostFormBuilder()
                .url(AppConstant.HOST_SEC_URL + SELECT_BY_HOMEWORK_ID_AND_STUDENT_ID)
                .addParams("homeworkId", homeworkId)
                .addParams("studentId", studentId)
                .build();
        return call.doSceneWithRx(response -> {
                    HomeworkDetailBean detail = null;
                    ResponseBody body = response.body();
                    if (body != null) {
                        String rawResult = body.string();
                        JSONObject json = new JSONObject(rawResult);
                        // isNull is true both for a missing "evaluate" and for an explicit JSON
                        // null. In either case, or when success is false, an empty
                        // HomeworkDetailBean is returned, so a response with a body always yields
                        // a non-null object.
                        if (json.getBoolean("success") && !json.isNull("evaluate")) {
                            // evaluate不为空才需要获取批改
                            JSONObject evaluate = json.getJSONObject("evaluate");
                            detail = Gsoner.fromJson(evaluate.toString(), HomeworkDetailBean.class);
                            detail.setTotalSubmit(json.getString("totalSubmit"));
                            parseHomeworkDetailVoiceDuration(detail);
                        } else {
                            detail = new HomeworkDetailBean();
                        }
                    }
                    return detail;
                }
        );
    }

    /**
     * Reads the top-level "evaluates" array and wraps each evaluation in a new HomeworkShowBean
     * with only homeworkDetail set. The result therefore has the same type as fetchHomeworkShow,
     * while the other show fields keep their defaults.
     */
    public static Observable<List<HomeworkShowBean>> fetchCorrectedHomework(String homeworkId, int offset, int limit) {
        RequestCall call = new PostFormBuilder()
                .url(AppConstant.HOST_SEC_URL + FETCH_CORRECTED_HOMEWORK)
                .addParams("homeworkId", homeworkId)
                .addParams("offset", offset + "")
                .addParams("limit", limit + "")
                .build();
        return call.doSceneWithRx(response -> {
                    List<HomeworkShowBean> data = null;
                    ResponseBody body = response.body();
                    if (body != null) {
                        String rawResult = body.string();
                        JSONObject json = new JSONObject(rawResult);
                        data = new ArrayList<>();
                        JSONArray array = json.getJSONArray("evaluates");
                        for (int i = 0; i < array.length(); i++) {
                            HomeworkDetailBean detailBean = Gsoner.fromJson(array.getJSONObject(i).toString(), HomeworkDetailBean.class);
                            parseHomeworkDetailVoiceDuration(detailBean);
                            HomeworkShowBean bean = new HomeworkShowBean();
                            // 作业班级展示中包含一部分的作业详情内容，因此也需要把学生与教师的语音时长填充
                            bean.setHomeworkDetail(detailBean);
                            data.add(bean);
                        }
                    }
                    return data;
                }
        );
    }

    public static Observable<HomeworkShowPraiseBean> praiseHomeworkShow(String homeworkDetailId, boolean userIsTeacher
            , String userId, String userName) {
        // The praiser type defaults to PRAISER_TYPE_PARENT and becomes PRAISER_TYPE_TEACHER only
        // for teachers. It is sent as its decimal string.
        int type = HomeworkShowPraiseBean.PRAISER_TYPE_PARENT;
        if (userIsTeacher) {
            type = HomeworkShowPraiseBean.PRAISER_TYPE_TEACHER;
        }
        RequestCall call = new PostFormBuilder()
                .url(AppConstant.HOST_SEC_URL + PRAISE_HOMEWORK_SHOW)
                .addParams("homeworkSubmitId", homeworkDetailId)
                .addParams("praiserType", type + "")
                .addParams("praiserId", userId)
                .addParams("praiserName", userName)
                .build();
        // type is reassigned above, so it is not effectively final. The lambda needs this final
        // copy.
        int finalType = type;
        return call.doSceneWithRx(response -> {
                    HomeworkShowPraiseBean item = null;
                    ResponseBody body = response.body();
                    if (body != null) {
                        String rawResult = body.string();
                        JSONObject json = new JSONObject(rawResult);
                        // The server returns only the new praise id under "data". The rest of the
                        // praise item is rebuilt from the request arguments. When success is false
                        // the result is null.
                        if (json.getBoolean("success")) {
                            item = new HomeworkShowPraiseBean();
                            item.setPraiserName(userName);
                            item.setPraiserType(finalType);
                            item.setHomeworkSubmitId(homeworkDetailId);
                            item.setPraiserId(userId);
                            item.setId(json.getString("data"));
                        }
                    }
                    return item;
                }
        );
    }

    public static Observable<Boolean> cancelPraiseHomeworkShow(String homeworkDetailId, String userId) {
        RequestCall call = new PostFormBuilder()
                .url(AppConstant.HOST_SEC_URL + CANCEL_PRAISE_HOMEWORK_SHOW)
                .addParams("homeworkSubmitId", homeworkDetailId)
                .addParams("praiseId", userId)
                .build();
        // Returns the top-level success flag of the cancel response.
        return call.doSceneWithRx(response -> {
                    Boolean data = null;
                    ResponseBody body = response.body();
                    if (body != null) {
                        String rawResult = body.string();
                        JSONObject json = new JSONObject(rawResult);
                        data = json.getBoolean("success");
                    }
                    return data;
                }
        );
    }

    public static Observable<HomeworkShowCommentBean> replyHomeworkShow(String homeworkDetailId, boolean isTeacher, String userId
            , String userName, int ownerType, String ownerId, String ownerName, String content) {
        // The replier type is 1 for a teacher and 0 otherwise. It is a plain number here, unlike
        // the named constants used for praise.
        int type = 0;
        if (isTeacher) {
            type = 1;
        }
        // Final copy for the lambda, since type may be reassigned above.
        int finalType = type;
        PostFormBuilder builder = new PostFormBuilder()
                .url(AppConstant.HOST_SEC_URL + REPLY_HOMEWORK_SHOW)
                .addParams("homeworkSubmitId", homeworkDetailId)
                .addParams("replierUserType", type + "")
                .addParams("replierId", userId)
                .addParams("replierName", userName)
                .addParams("content", content);
        // 如果回复的对象存在name跟id，则需要提供参数
        if (ownerId != null && ownerName != null) {
            // The reply target is sent only when both ownerId and ownerName are non-null, and
            // ownerUserType only with them. A plain reply with no target leaves all three out.
            builder.addParams("ownerId", ownerId)
                    .addParams("ownerUserType", ownerType + "")
                    .addParams("ownerName", ownerName);
        }
        return builder.build().doSceneWithRx(response -> {
                    HomeworkShowCommentBean item = null;
                    ResponseBody body = response.body();
                    if (body != null) {
                        String rawResult = body.string();
                        JSONObject json = new JSONObject(rawResult);
                        // On success the comment item is built from the request arguments plus the
                        // id the server returns under "data". ownerType is set even when it was
                        // not sent. When success is false the result is null.
                        if (json.getBoolean("success")) {
                            item = new HomeworkShowCommentBean();
                            item.setHomeworkSubmitId(homeworkDetailId);
                            item.setOwnerId(ownerId);
                            item.setOwnerUserType(ownerType);
                            item.setOwnerName(ownerName);
                            item.setReplierId(userId);
                            item.setReplierName(userName);
                            item.setReplierUserType(finalType);
                            item.setContent(content);
                            item.setId(json.getString("data"));
                        }
                    }
                    return item;
                }
        );
    }

    public static Observable<Boolean> deleteHomeworkShowReply(String homeworkDetailId, String replyId) {
        RequestCall call = new PostFormBuilder()
                .url(AppConstant.HOST_SEC_URL + DELETE_REPLY_HOMEWORK_SHOW)
                .addParams("homeworkSubmitId", homeworkDetailId)
                .addParams("replyId", replyId)
                .build();
        // Returns the top-level success flag of the delete response.
        return call.doSceneWithRx(response -> {
                    Boolean data = null;
                    ResponseBody body = response.body();
                    if (body != null) {
                        String rawResult = body.string();
                        JSONObject json = new JSONObject(rawResult);
                        data = json.getBoolean("success");
                    }
                    return data;
                }
        );
    }

    public static Observable<List<HomeworkSubjectBean>> fetchHomeworkSubject(String teacherId, String semesterId) {
        // With a null semesterId this returns null instead of an Observable, so callers must check
        // before subscribing.
        if (semesterId == null) {
            return null;
        }
        RequestCall call = new PostFormBuilder()
                .url(AppConstant.HOST_SEC_URL + FETCH_HOMEWORK_SUBJECT_RELATIVE)
                .addParams("teacherId", teacherId)
                .addParams("semesterId", semesterId)
                .build();
        return call.doSceneWithRx(response -> {
                    List<HomeworkSubjectBean> data = null;
                    ResponseBody body = response.body();
                    if (body != null) {
                        String rawResult = body.string();
                        JSONObject json = new JSONObject(rawResult);
                        // The whole subjectClassVos array under teacherCurriculaVariable is parsed
                        // at once. The TypeToken keeps the generic List type for Gson. When
                        // success is false the list is null.
                        if (json.getBoolean("success")) {
                            JSONObject curriculaVariable = json.getJSONObject("teacherCurriculaVariable");
                            JSONArray array = curriculaVariable.getJSONArray("subjectClassVos");
                            data = Gsoner.fromJson(array.toString(), new TypeToken<List<HomeworkSubjectBean>>() {
                            });
                        }
                    }
                    return data;
                }
        );
    }


    public static Observable<StuSubmitHomeworkEvent> stuDeleteSubmitHomework(String homeworkSubmitId,String studentId) {
        RequestCall call = new PostFormBuilder()
                .url(AppConstant.HOST_SEC_URL + STU_DELETE_SUBMIT_HOMEWORK)
                .addParams("id", homeworkSubmitId)
                .addParams("studentId", studentId)
                .build();
        return call.doSceneWithRx(response -> {
                    StuSubmitHomeworkEvent data = null;
                    ResponseBody body = response.body();
                    if (body != null) {
                        String rawResult = body.string();
                        // success and message are read from "result". They are packed with the
                        // homeworkSubmitId passed in, so the event names the deleted submission. A
                        // missing message throws JSONException.
                        JSONObject json = new JSONObject(rawResult).getJSONObject("result");
                        data = new StuSubmitHomeworkEvent(json.getBoolean("success"), homeworkSubmitId, json.getString("message"));
                    }
                    return data;
                }
        );
    }

    public static Observable<Boolean> teaDeleteUploadHomework(String homeworkId, String teacherId) {
        RequestCall call = new PostFormBuilder()
                .url(AppConstant.HOST_SEC_URL + TEA_DELETE_UPLOAD_HOMEWORK)
                .addParams("id", homeworkId)
                .addParams("publisherId", teacherId)
                .build();
        // The homework id is sent as "id" and the teacher as "publisherId". The flag is read from
        // result.success.
        return call.doSceneWithRx(response -> {
                    Boolean data = null;
                    ResponseBody body = response.body();
                    if (body != null) {
                        String rawResult = body.string();
                        JSONObject json = new JSONObject(rawResult).getJSONObject("result");
                        data = json.getBoolean("success");
                    }
                    return data;
                }
        );
    }


    public static Observable<Boolean> stuSetAlreadyRead(String homeworkId,String studentId) {
        RequestCall call = new PostFormBuilder()
                .url(AppConstant.HOST_SEC_URL + STU_SET_ALREADY_READ)
                .addParams("homeworkId", homeworkId)
                .addParams("studentId", studentId)
                .build();
        // Returns the top-level success flag. The request sends the homework id together with the
        // student id.
        return call.doSceneWithRx(response -> {
                    Boolean data = null;
                    ResponseBody body = response.body();
                    if (body != null) {
                        String rawResult = body.string();
                        JSONObject json = new JSONObject(rawResult);
                        data = json.getBoolean("success");
                    }
                    return data;
                }
        );
    }

    public static Observable<Integer> stuGetNotReadCount(String studentId) {
        RequestCall call = new PostFormBuilder()
                .url(AppConstant.HOST_SEC_URL + STU_GET_NOT_READ_COUNT)
                .addParams("studentId", studentId)
                .build();
        // count is read only when success is true. Otherwise the Observable's value is null, not
        // 0.
        return call.doSceneWithRx(response -> {
                    Integer data = null;
                    ResponseBody body = response.body();
                    if (body != null) {
                        String rawResult = body.string();
                        JSONObject json = new JSONObject(rawResult);
                        if(json.getBoolean("success")){
                            data = json.getInt("count");
                        }
                    }
                    return data;
                }
        );
    }

    public static Observable<Integer> teaGetNotCorrectedCount(String teacherId) {
        RequestCall call = new PostFormBuilder()
                .url(AppConstant.HOST_SEC_URL + TEA_GET_NOT_CORRECTED_COUNT)
                .addParams("teacherId", teacherId)
                .build();
        // Same shape as the student count: count only on success, null otherwise.
        return call.doSceneWithRx(response -> {
                    Integer data = null;
                    ResponseBody body = response.body();
                    if (body != null) {
                        String rawResult = body.string();
                        JSONObject json = new JSONObject(rawResult);
                        if(json.getBoolean("success")){
                            data = json.getInt("count");
                        }
                    }
                    return data;
                }
        );
    }
}
