/*
 * Wraps the homework endpoints of the school server in static methods that each send one request
 * and turn the JSON reply into beans or strings for the caller. Each method builds a GET or form
 * POST against AppConstant.HOST_SEC_URL plus "/school" plus a HomeworkContant path, sends it with
 * doSceneSync, and gets the Response back directly, so the caller waits until the reply is parsed.
 * Replies are read with org.json into HomeworkBean, ImageGridViewBean, TeaSubject,
 * TeaHomeworkInfoBean, plain strings or a two-element list. No mutable state is shared between
 * calls, so the methods can be called in any order. IO and JSON errors are printed and swallowed:
 * list methods return empty or partly filled lists, most string methods return null, and bean
 * methods return a blank or partly filled bean.
 */
package com.braritor.xxt.clazz.homework.oldhomework.api;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.network.RequestCall;
import com.evsatro.mothership.network.builder.GetBuilder;
import com.evsatro.mothership.network.builder.PostFormBuilder;
import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.bean.HomeworkBean;
import com.braritor.xxt.bean.ImageGridViewBean;
import com.braritor.xxt.clazz.homework.oldhomework.bean.TeaHomeworkInfoBean;
import com.braritor.xxt.clazz.homework.oldhomework.bean.TeaSubject;
import com.braritor.xxt.clazz.homework.oldhomework.contant.HomeworkContant;
import com.braritor.xxt.common.constant.AppConstant;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作业模块的网络请求
 */
public class HomeworkApi {
    private static final String TAG = "HomeworkApi";
    /**
     * 家长用户获取作业的列表
     * @param semesterId
     * @param studentId
     * @param clazzId
     * @return
     */
    public static List<HomeworkBean> parGetRemoteHomeworkList(String semesterId, String studentId,String clazzId){
        // Created before the request so the method returns a list, never null; it stays empty when
        // the status is not 2xx or parsing fails at the first item.
        List<HomeworkBean> homeworkBeanList = new ArrayList<>();
        // Parameters go out as a GET query; the same three ids are also logged on the next line.
        RequestCall requestCall = new GetBuilder().url(AppConstant.HOST_SEC_URL + "/school" + HomeworkContant.PARENT_SHOW_HOWMWORK)//第一个参数是接口
                .addParams("clazzId", clazzId)//班级的id
                .addParams("semesterId", semesterId)//学期的ID
                .addParams("studentId",studentId)//学生的id
                .build();
        Log.d("老师的参数","参数"+clazzId+"\n"+semesterId+"\n"+studentId);

        try {
            // Returns the Response itself rather than taking a callback, so parsing below runs on
            // the calling thread once the exchange ends.
            Response response = requestCall.doSceneSync();
            // OkHttp treats only codes 200 to 299 as successful; any other status skips parsing
            // entirely.
            if (response.isSuccessful()) {
                // The body can be consumed only once, and string() reads it fully and closes it,
                // so the response needs no separate close on this path.
                String result = response.body().string();
                JSONObject rootJsonObject = new JSONObject(result);
                // Expects the shape {"result":{"vos":[...]}}; a missing "result" or "vos" throws
                // JSONException, caught below, and the list comes back empty.
                JSONObject resultJsonObject = rootJsonObject.getJSONObject("result");
                JSONArray jsonArray = resultJsonObject.getJSONArray("vos");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    HomeworkBean homeworkBean = new HomeworkBean();
                    // getString and getInt throw on a missing key, so every field read here is
                    // required; one incomplete item stops the loop, keeping earlier items and
                    // dropping it and all later ones.
                    homeworkBean.setContent(jsonObject.getString("content"));
                    homeworkBean.setCreatTime(jsonObject.getString("createTime"));
                    homeworkBean.setTiele(jsonObject.getString("title"));
                    homeworkBean.setPublisherId(jsonObject.getString("publisherId"));
                    homeworkBean.setSubjectName(jsonObject.getString("subjectName"));
                    homeworkBean.setPublisherName(jsonObject.getString("publisherName"));
                    homeworkBean.setHomeworkId(jsonObject.getString("id"));
                    homeworkBean.setSubmitType(jsonObject.getInt("submitType"));
                    JSONArray voiceArray = jsonObject.getJSONArray("voiceUrls");
                    // Only the first entry of "voiceUrls" is kept; an empty array leaves the voice
                    // path unset on the bean.
                    if (voiceArray.length() > 0) {
                        homeworkBean.setmVoicePath(voiceArray.getJSONObject(0).getString("url"));;
                    }

                    JSONArray jsonPhotoArray = jsonObject.getJSONArray("photoUrls");
                    List<ImageGridViewBean> imageList = new ArrayList<>();
                    // Each photo becomes an ImageGridViewBean whose address is
                    // AppConstant.HOST_URL joined to the relative "url", so "/p/1.jpg" becomes
                    // HOST_URL + "/p/1.jpg"; the photo id and the caller's clazzId travel with it.
                    for (int p = 0; p < jsonPhotoArray.length(); p++) {
                        JSONObject jsonPhotoObject = jsonPhotoArray.getJSONObject(p);
                        jsonPhotoObject.getString("fileName");
                        String id = jsonPhotoObject.getString("id");
                        String url = jsonPhotoObject.getString("url");
                        ImageGridViewBean imageGridViewBean = new ImageGridViewBean(AppConstant.HOST_URL+url,id,clazzId);
                        imageList.add(imageGridViewBean);
                    }
                    homeworkBean.setImageGridViewBeanList(imageList);
                    homeworkBeanList.add(homeworkBean);

                }
            } else {
                // Closing the unread response releases its connection; the empty list is returned.
                response.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return homeworkBeanList;

    }


    /**
     * 老师用户按日期获取作业
     *
     * @param curriculaVariableld
     * @param teacherId
     * @param pageNum             分页的参数
     * @param pageSize            分页的参数
     * @return
     */
    public static List<HomeworkBean> tecGetDateHomework(String curriculaVariableld, String teacherId, int pageNum, int pageSize, String clazzId) {
        List<HomeworkBean> homeworkBeanList = new ArrayList<>();
        // Paging values are sent as decimal strings, so pageNum 2 and pageSize 10 go out as
        // start=2 and limit=10; the server decides what "start" counts.
        RequestCall requestCall = new GetBuilder()
                .url(AppConstant.HOST_SEC_URL + "/school" + HomeworkContant.TEACHER_SHOW_HOMEWORKLIST)
                .addParams("curriculaVariableId", curriculaVariableld)//课程变量ID
                .addParams("publisherId", teacherId)//老师的id
                .addParams("start", String.valueOf(pageNum))//开始页数
                .addParams("limit", String.valueOf(pageSize))//每页显示的条数
                .build();
        try {
            Response response = requestCall.doSceneSync();
            // Unlike the parent list, the HTTP status is not checked here: the body is parsed
            // whatever the code, and a non-JSON error body ends in JSONException and an empty
            // list.
            String result = response.body().string();
            JSONObject rootJsonObject = new JSONObject(result);
            JSONObject resultJsonObject = rootJsonObject.getJSONObject("result");
            // The success flag sits inside the "result" object, not at the root.
            boolean isSuccess = resultJsonObject.getBoolean("success");
            // "vos" is read before the flag is tested, so a reply with success false and no "vos"
            // array throws and returns empty, while success false with "vos" present simply skips
            // the loop.
            JSONArray jsonArray = resultJsonObject.getJSONArray("vos");
            if (isSuccess) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // A fresh photo list per item keeps one homework's photos from appearing on
                    // the next bean.
                    List<ImageGridViewBean> imageGridViewBeanList = new ArrayList<>();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    HomeworkBean homeworkBean = new HomeworkBean();
                    homeworkBean.setCreatTime(jsonObject.getString("createTime"));
                    // Both counts are read with getInt, so a missing or non-numeric value stops
                    // parsing from this item on.
                    homeworkBean.setCountOfAllStudent(jsonObject.getInt("countOfAllStudent"));
                    homeworkBean.setCountOfSubmitStudent(jsonObject.getInt("countOfSubmitStudent"));
                    homeworkBean.setDeadline(jsonObject.getString("deadline"));
                    homeworkBean.setContent(jsonObject.getString("content"));
                    homeworkBean.setHomeworkId(jsonObject.getString("id"));
                    // clazzId is not in the reply; it comes from the caller and is stamped on the
                    // bean and on each photo bean.
                    homeworkBean.setClazzId(clazzId);
                    JSONArray voiceArray = jsonObject.getJSONArray("voiceUrls");
                    // As in the parent list, only the first voice URL is kept.
                    if(voiceArray.length() > 0) {
                        homeworkBean.setmVoicePath(voiceArray.getJSONObject(0).getString("url"));
                    }
                    homeworkBean.setSubjectName(jsonObject.getString("subjectName"));
                    JSONArray jsonImageArray = jsonObject.getJSONArray("photoUrls");
                    Log.d("照片的数量","数量"+jsonImageArray.length());

                    for (int j = 0; j < jsonImageArray.length(); j++) {
                        JSONObject jsonImageObject = jsonImageArray.getJSONObject(j);
                        String url = jsonImageObject.getString("url");
                        String id = jsonImageObject.getString("id");
                        ImageGridViewBean imageGridViewBean = new ImageGridViewBean(AppConstant.HOST_URL+url,id,clazzId);
                        imageGridViewBeanList.add(imageGridViewBean);
                    }
                    Log.d("最后照片的数量", "数量"+imageGridViewBeanList.size());
                    homeworkBean.setImageGridViewBeanList(imageGridViewBeanList);
                    homeworkBeanList.add(homeworkBean);
                }

            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return homeworkBeanList;
    }

    /**
     * 通过班级id和学期Id获取课程变量ID
     *
     * @param clazzId
     * @param semesterId
     * @return
     */
    public static String getCurriculaVariableId(String clazzId, String semesterId) {
        // Stays null unless the request, the success flag and a non-empty curriculaInfo array all
        // line up.
        String curriculaVariableId = null;
        RequestCall requestCall = new GetBuilder()
                .url(AppConstant.HOST_SEC_URL + "/school" + HomeworkContant.GET_TEACHER_CURRICULA)
                .addParams("semesterId", semesterId)
                .addParams("clazzId", clazzId)
                .build();
        try {
            Response response = requestCall.doSceneSync();
            String result = response.body().string();
            // For this endpoint "success" and "curriculaInfo" are read at the root of the reply,
            // with no "result" wrapper.
            JSONObject resultJsonObject = new JSONObject(result);
            boolean isSuccess = resultJsonObject.getBoolean("success");

            if (isSuccess) {
                JSONArray jsonArray = resultJsonObject.getJSONArray("curriculaInfo");
                // Only the first course entry is used; an empty array returns null, and with
                // several entries the rest are ignored.
                if (jsonArray.length() != 0) {
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    curriculaVariableId = jsonObject.getString("curriculaVariableId");


                }

            }


        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return curriculaVariableId;
    }

    /**
     * 获取课程的名字
     *
     * @param clazzId
     * @param semesterId
     * @return
     */
    public static String getSubjectName(String clazzId, String semesterId) {
        // Same request and reply shape as getCurriculaVariableId, but returns "subjectName" of the
        // first course entry instead, or null.
        String subjectName = null;
        RequestCall requestCall = new GetBuilder()
                .url(AppConstant.HOST_SEC_URL + "/school" + HomeworkContant.GET_TEACHER_CURRICULA)
                .addParams("semesterId", semesterId)
                .addParams("clazzId", clazzId)
                .build();
        try {
            Response response = requestCall.doSceneSync();
            String result = response.body().string();
            JSONObject resultJsonObject = new JSONObject(result);
            boolean isSuccess = resultJsonObject.getBoolean("success");

            if (isSuccess) {
                JSONArray jsonArray = resultJsonObject.getJSONArray("curriculaInfo");
                if (jsonArray.length() != 0) {
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    subjectName = jsonObject.getString("subjectName");


                }

            }


        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return subjectName;
    }

    /**
     * Sends the same GET and parses the same way as getSubjectName, returning the first entry's
     * "subjectName" or null, and also writes the name to the debug log.
     */
    public static String tecGetSubjectName(String clazzId, String semesterId) {
        String subjectName = null;
        RequestCall requestCall = new GetBuilder()
                .url(AppConstant.HOST_SEC_URL + "/school" + HomeworkContant.GET_TEACHER_CURRICULA)
                .addParams("semesterId", semesterId)
                .addParams("clazzId", clazzId)
                .build();
        try {
            Response response = requestCall.doSceneSync();
            String result = response.body().string();
            JSONObject resultJsonObject = new JSONObject(result);
            boolean isSuccess = resultJsonObject.getBoolean("success");

            if (isSuccess) {
                // As above, only index 0 is read; an empty array leaves the result null and logs
                // nothing.
                JSONArray jsonArray = resultJsonObject.getJSONArray("curriculaInfo");
                if (jsonArray.length() != 0) {
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    subjectName = jsonObject.getString("subjectName");
                    Log.d("获取作业模块的课程名字",subjectName);


                }

            }


        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return subjectName;

    }

    /**
     * 老师获取已经提交的作业
     */
    public static List<HomeworkBean> tecGetSubmitedHomework(String homeworkId, String classId) {
        // Returned empty when the status is not 2xx or the first item fails to parse.
        List<HomeworkBean> homeworkBeanList = new ArrayList<>();
        // Only homeworkId is posted; classId is not sent and only labels the beans and photos
        // built below.
        PostFormBuilder postFormBuilder = new PostFormBuilder().url(AppConstant.HOST_SEC_URL + "/school" + HomeworkContant.COMMON_SHOW_SUBMITED_HOMEWORKLIST)
                .addParams("homeworkId", homeworkId);
        RequestCall requestCall = postFormBuilder.build();
        try {
            Response response = requestCall.doSceneSync();
            if (response.isSuccessful()) {
                String result = response.body().string();
                JSONObject originJson = new JSONObject(result);
                JSONObject ROOTJSON = originJson.getJSONObject("result");
                JSONArray rootArray = ROOTJSON.getJSONArray("vos");
                for (int i = 0; i < rootArray.length(); i++) {
                    HomeworkBean homeworkBean = new HomeworkBean();
                    JSONObject jsonObject = rootArray.getJSONObject(i);
                    // Each "vos" entry is one submission; its own "id" goes into the homeworkId
                    // field, and begin, end and create times are required strings.
                    homeworkBean.setHomeworkId(jsonObject.getString("id"));
                    homeworkBean.setContent(jsonObject.getString("content"));
                    homeworkBean.setBeginTime(jsonObject.getString("beginTime"));
                    homeworkBean.setEngTime(jsonObject.getString("endTime"));
                    homeworkBean.setCreatTime(jsonObject.getString("createTime"));
                    homeworkBean.setStudentId(jsonObject.getString("studentId"));
                    homeworkBean.setStudentName(jsonObject.getString("studentName"));
                    homeworkBean.setClazzId(classId);


                    // Every photo gets the HOST_URL prefix and the caller's classId, the same
                    // pattern as the other list parsers.
                    JSONArray jsonArray = jsonObject.getJSONArray("photoUrls");
                    List<ImageGridViewBean> imageGridViewBeanList = new ArrayList<>();
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject imageJson = jsonArray.getJSONObject(j);
                        String url = imageJson.getString("url");
                        String id = imageJson.getString("id");
                        ImageGridViewBean imageGridViewBean = new ImageGridViewBean(AppConstant.HOST_URL+url,id,classId);
                        imageGridViewBeanList.add(imageGridViewBean);
                    }
                    homeworkBean.setImageGridViewBeanList(imageGridViewBeanList);
                    homeworkBeanList.add(homeworkBean);


                }
            } else {
                response.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return homeworkBeanList;

    }

    /**
     * @param homeworkId
     * @param classsId
     * @param type       类型
     * @param start      开始页数
     * @param limit      每页的显示的条数
     * @return
     */
    public static List<HomeworkBean> tecGetHistoryHomeworkList(String homeworkId, String classsId, int type, int start, int limit) {
        List<HomeworkBean> list = new ArrayList<>();
        // Same endpoint as tecGetSubmitedHomework, with type and paging added as decimal strings,
        // e.g. type 1, start 0, limit 20 become "1", "0", "20".
        PostFormBuilder builder = new PostFormBuilder().url(AppConstant.HOST_SEC_URL + "/school" + HomeworkContant.COMMON_SHOW_SUBMITED_HOMEWORKLIST)
                .addParams("homeworkId", homeworkId)//作业的ID
                .addParams("type", String.valueOf(type))//判断型号
                .addParams("start", String.valueOf(start))
                .addParams("limit", String.valueOf(limit));
        RequestCall call = builder.build();
        try {
            Response response = call.doSceneSync();
            if (response.isSuccessful()) {
                String result = response.body().string();
                JSONObject rootJson = new JSONObject(result);
                JSONObject resultJson = rootJson.getJSONObject("result");
                JSONArray jsonArray = resultJson.getJSONArray("vos");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    HomeworkBean home = new HomeworkBean();
                    // classsId is stamped from the argument; it is not sent in the request.
                    home.setClazzId(classsId);
                    home.setBeginTime(jsonObject.getString("beginTime"));
                    home.setStudentName(jsonObject.getString("studentName"));
                    home.setContent(jsonObject.getString("content"));
                    home.setCreatTime(jsonObject.getString("createTime"));
                    home.setEngTime(jsonObject.getString("endTime"));
                    home.setHomeworkId(jsonObject.getString("id"));
                    home.setStudentId(jsonObject.getString("studentId"));
                    // Voice URLs are not read here, so beans from this method carry photos but no
                    // voice path.
                    JSONArray photoJsonArray = jsonObject.getJSONArray("photoUrls");
                    List<ImageGridViewBean> imageGridViewBeanList = new ArrayList<>();
                    for (int j = 0; j < photoJsonArray.length(); j++) {
                        JSONObject imageJson = photoJsonArray.getJSONObject(j);
                        String url = imageJson.getString("url");
                        String id = imageJson.getString("id");
                        ImageGridViewBean imageGridViewBean = new ImageGridViewBean(AppConstant.HOST_URL+url,id,classsId);
                        imageGridViewBeanList.add(imageGridViewBean);
                    }
                    home.setImageGridViewBeanList(imageGridViewBeanList);
                    list.add(home);
                }
                ;
            } else {
                response.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Holds every item parsed before the first error, or nothing on a non-2xx reply.
        return list;
    }

    /**
     * 家长端自己提交的历史作业，进行展示
     *
     * @param classsId  班级ID
     * @param studentId 学生的id
     * @param type      是型号
     * @param start     开始页数
     * @param limit     每页显示条数
     * @return
     */
    public static List<HomeworkBean> parGetHistoryHomeworkList(String classsId, String studentId, int type, int start, int limit) {
        List<HomeworkBean> list = new ArrayList<>();
        // Posts to the shared submitted-homework endpoint keyed by studentId rather than
        // homeworkId; classsId is again only copied onto the results.
        PostFormBuilder builder = new PostFormBuilder().url(AppConstant.HOST_SEC_URL + "/school" + HomeworkContant.COMMON_SHOW_SUBMITED_HOMEWORKLIST)
                .addParams("type", String.valueOf(type))//判断型号
                .addParams("start", String.valueOf(start))
                .addParams("limit", String.valueOf(limit))
                .addParams("studentId", studentId);

        RequestCall call = builder.build();
        try {
            Response response = call.doSceneSync();
            if (response.isSuccessful()) {
                String result = response.body().string();
                JSONObject rootJson = new JSONObject(result);
                JSONObject resultJson = rootJson.getJSONObject("result");
                JSONArray jsonArray = resultJson.getJSONArray("vos");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    HomeworkBean home = new HomeworkBean();
                    home.setClazzId(classsId);
                    home.setBeginTime(jsonObject.getString("beginTime"));
                    home.setStudentName(jsonObject.getString("studentName"));
                    home.setContent(jsonObject.getString("content"));
                    home.setCreatTime(jsonObject.getString("createTime"));
                    // This variant also requires "subjectName" on each entry, which the teacher
                    // variant does not read.
                    home.setSubjectName(jsonObject.getString("subjectName"));
                    home.setEngTime(jsonObject.getString("endTime"));
                    home.setStudentId(jsonObject.getString("studentId"));
                    home.setHomeworkId(jsonObject.getString("id"));
                    JSONArray photoJsonArray = jsonObject.getJSONArray("photoUrls");
                    List<ImageGridViewBean> imageGridViewBeanList = new ArrayList<>();
                    for (int j = 0; j < photoJsonArray.length(); j++) {
                        JSONObject imageJson = photoJsonArray.getJSONObject(j);
                        String url = imageJson.getString("url");
                        String id = imageJson.getString("id");
                        ImageGridViewBean imageGridViewBean = new ImageGridViewBean(AppConstant.HOST_URL+url,id,classsId);
                        imageGridViewBeanList.add(imageGridViewBean);
                    }
                    home.setImageGridViewBeanList(imageGridViewBeanList);
                    list.add(home);
                }
                ;
            } else {
                response.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return list;
    }

    /**
     * 老师获取作业的点评
     *
     * @param homeworkId 提交作业的ID
     * @param teacherId  老师的Id
     * @return
     */
    public static String teaGetHomeworkComment(String homeworkId, String teacherId) {
        // Null unless a 2xx reply holds at least one "vos" entry with a "comment" string.
        String comment = null;
        PostFormBuilder builder = new PostFormBuilder()
                .url(AppConstant.HOST_SEC_URL + "/school" + HomeworkContant.COMMON_GET_COMMENT)
                .addParams("teacherId", teacherId)//老师的ID
                .addParams("homeworkSubmitId", homeworkId);//提交作业的ID

        RequestCall requestCall = builder.build();
        try {
            Response response = requestCall.doSceneSync();
            if (response.isSuccessful()) {
                String result = response.body().string();
                JSONObject rootJsonObject = new JSONObject(result);
                JSONObject resultJsonObject = rootJsonObject.getJSONObject("result");
                JSONArray jsonArray = resultJsonObject.getJSONArray("vos");
                // Only the first entry is read; an empty "vos" makes getJSONObject(0) throw
                // JSONException, and null is returned.
                JSONObject resultJson = jsonArray.getJSONObject(0);
                comment = resultJson.getString("comment");

            } else {
                response.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return comment;
    }

    /**
     * 家长获取作业的点评
     *
     * @param homeworkId 提交作业的ID
     * @return
     */
    public static String parGetHomeworkComment(String homeworkId) {
        // Same endpoint and parsing as teaGetHomeworkComment, minus the teacherId parameter.
        String comment = null;
        PostFormBuilder builder = new PostFormBuilder()
                .url(AppConstant.HOST_SEC_URL + "/school" + HomeworkContant.COMMON_GET_COMMENT)
                .addParams("homeworkSubmitId", homeworkId);//提交作业的ID

        RequestCall requestCall = builder.build();
        try {
            Response response = requestCall.doSceneSync();
            if (response.isSuccessful()) {
                String result = response.body().string();
                JSONObject rootJsonObject = new JSONObject(result);
                JSONObject resultJsonObject = rootJsonObject.getJSONObject("result");
                JSONArray jsonArray = resultJsonObject.getJSONArray("vos");
                // An empty "vos" array throws here and the method returns null.
                JSONObject resultJson = jsonArray.getJSONObject(0);
                comment = resultJson.getString("comment");

            } else {
                response.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return comment;
    }

    /**
     * 老师对作业添加批阅以及点评
     *
     * @param homeworkId
     * @param teacherId
     */
    public static String uploadComment(String comment, String homeworkId, String teacherId) {
        // Null on a non-2xx reply, unreadable JSON or a missing "message" key.
        String message = null;
        PostFormBuilder builder = new PostFormBuilder()
                .url(AppConstant.HOST_SEC_URL + "/school" + HomeworkContant.TEC_UPLOAD_COMMENT)
                .addParams("homeworkSubmitId", homeworkId)//提交作业的ID
                .addParams("teacherId", teacherId)//老师的Id
                .addParams("comment", comment);
        RequestCall call = builder.build();
        // Logs both ids and the full comment text at debug level before sending.
        Log.d("参数检查", homeworkId + "\n" + teacherId + "\n" + comment);
        try {
            Response response = call.doSceneSync();
            if (response.isSuccessful()) {
                String result = response.body().string();
                JSONObject rootJsonObject = new JSONObject(result);
                // Read from the root of the reply; getString throws when the key is absent,
                // leaving message null.
                message = rootJsonObject.getString("message");
                // An empty server message is replaced by a fixed success text, so any non-null
                // result means a 2xx reply whose JSON had a "message" key.
                if (Check.isEmpty(message)) {
                    message = "添加作业批阅成功!";

                }

            } else {
                response.close();
            }


        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return message;
    }

    /**
     * 老师对是点评全部的作业
     *
     * @param comment
     * @param homeworkId
     * @param teacherId
     */
    public static String uploadAllHomeworkComment(String comment, String homeworkId, String teacherId) {
        // Posts one comment for a whole homework by homework id rather than by submission id.
        PostFormBuilder builder = new PostFormBuilder()
                .url(AppConstant.HOST_SEC_URL + "/school" + HomeworkContant.TEC_UPLOAD_ALL_HOMEWORK_COMMENT)
                .addParams("teacherId", teacherId)//老师的Id
                .addParams("homeworkId", homeworkId)//作业的ID
                .addParams("comment", comment);

        RequestCall call = builder.build();
        try {
            // The response is closed unread, so neither status nor body is inspected; only an
            // IOException is noticed, and only printed.
            call.doSceneSync().close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        // Always null, whether the upload succeeded or not.
        return null;
    }

    /**
     * 家长用户删除提交过的作业
     *
     * @param homeworkId
     * @param studentId
     */
    public static String parDelectHomework(String homeworkId, String studentId) {
        // Null unless a 2xx reply has a root "message" key.
        String message = null;
        PostFormBuilder builder = new PostFormBuilder()
                .url(AppConstant.HOST_SEC_URL + "/school" + HomeworkContant.PARENT_DELECT__SUBMITED_HOMEWORK)
                .addParams("id", homeworkId)//提交作业的Id
                .addParams("studentId", studentId);//学生的Id

        RequestCall call = builder.build();
        try {
            Response response = call.doSceneSync();
            if (response.isSuccessful()) {
                String result = response.body().string();
                JSONObject rootJsonObject = new JSONObject(result);
                message = rootJsonObject.getString("message");
                // As in uploadComment, an empty message becomes a fixed success text, here for
                // deletion.
                if (Check.isEmpty(message)) {
                    message = "删除作业成功!";

                }

            } else {
                response.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return message;
    }

    /**
     * 老师获取未提交作业的学生通过StringBuilder的格式进行封装
     *
     * @param homeworkId
     * @return
     */
    public static String teaGetUploadStudent(String homeworkId) {
        // A builder rather than null, so the method returns an empty string on any failure or when
        // no student is listed.
        StringBuilder studentName = new StringBuilder();
        PostFormBuilder builder = new PostFormBuilder()
                .url(AppConstant.HOST_SEC_URL + "/school" + HomeworkContant.TEC_GET_UNUPLOAD)
                .addParams("homeworkId", homeworkId);//作业的ID

        RequestCall call = builder.build();
        try {
            Response response = call.doSceneSync();
            if (response.isSuccessful()) {
                String result = response.body().string();
                JSONObject rootJsonObject = new JSONObject(result);
                JSONObject resultJsonObject = rootJsonObject.getJSONObject("result");
                // Expects {"result":{"studentsName":[...]}}, one entry per student who has not
                // submitted.
                JSONArray jsonArray = resultJsonObject.getJSONArray("studentsName");
                for (int i = 0; i < jsonArray.length(); i++) {
                    // The separator goes only between names: ["n1","n2","n3"] yields "n1、n2、n3", a
                    // single name yields "n1" alone.
                    if (i == 0) {
                        // get returns Object, so append uses its string form and a numeric entry
                        // appears as its digits.
                        studentName.append(jsonArray.get(i));
                    } else {
                        studentName.append("、" + jsonArray.get(i));
                    }


                }

            } else {
                response.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return studentName.toString();


    }

    /**
     * 老师用户删除已经发布的作业
     *
     * @param homeworkId
     * @param teacherId
     */
    public static String teaDelectHomework(String homeworkId, String teacherId) {
        // Null unless a 2xx reply carries a "message" under "result".
        String message = null;
        PostFormBuilder builder = new PostFormBuilder()
                .url(AppConstant.HOST_SEC_URL + "/school" + HomeworkContant.TEACHER_DELECT_PUBLISHED_HOMEWORK)
                .addParams("id", homeworkId)//作业的ID
                .addParams("publisherId", teacherId);//老师的ID
        RequestCall call = builder.build();
        try {
            Response response = call.doSceneSync();
            if (response.isSuccessful()) {
                String result = response.body().string();
                JSONObject rootJsonObject = new JSONObject(result);
                // Here the message is nested inside "result", unlike parDelectHomework which reads
                // it at the root, and no default text replaces an empty one.
                JSONObject resultJsonObject = rootJsonObject.getJSONObject("result");
                message = resultJsonObject.getString("message");

            } else {
                response.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return message;

    }

    /**
     * 家长和老师获取全班的平均用时
     *
     * @param homeworkId
     * @param studentId
     * @return
     */
    public static List<String> commonGetAverageTime(String homeworkId, String studentId) {
        // Holds zero or two strings, never one.
        List<String> list = new ArrayList<>();
        PostFormBuilder builder = new PostFormBuilder().url(AppConstant.HOST_SEC_URL + "/school" + HomeworkContant.COMMENT_GET_AVERAGE)
                .addParams("homeworkSubmitId", homeworkId);//作业的ID
        RequestCall call = builder.build();
        try {
            Response response = call.doSceneSync();
            if (response.isSuccessful()) {
                String result = response.body().string();
                JSONObject jsonObject = new JSONObject(result);
                // Both values are read before either is added, so a missing key leaves the list
                // empty rather than half filled.
                String myAverageTime = jsonObject.getString("myAverageTime");
                String averageTime = jsonObject.getString("averageTime");
                // Position carries meaning: index 0 is the student's own average time, index 1 the
                // class average.
                list.add(myAverageTime);
                list.add(averageTime);

            } else {
                response.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;

    }

    //老师获取批改作业所需要的相关数据
    public static TeaHomeworkInfoBean getHomeworkInfoList(String classId, String homeworkId) {
        PostFormBuilder builder = new PostFormBuilder()
                .url(AppConstant.HOST_SEC_URL + "/school" + HomeworkContant.TEA_GET_HOMEWORK_INFO)
                .addParams("homeworkId", homeworkId);//作业的ID

        RequestCall call = builder.build();
        // Created before the request, so a bean is always returned; on a non-2xx reply its counts
        // and lists are simply never set.
        TeaHomeworkInfoBean Infobean = new TeaHomeworkInfoBean();
        try {
            Response response = call.doSceneSync();
            if (response.isSuccessful()) {
                String result = response.body().string();
                JSONObject root = new JSONObject(result);
                JSONObject resultJSON = root.getJSONObject("result");
                // The three counts are stored first; a later parse error leaves them set while
                // some or all lists stay unset.
                Infobean.setMarkingCount(resultJSON.getInt("markingCount"));
                Infobean.setUnCommittedCount(resultJSON.getInt("unCommittedCount"));
                Infobean.setUnMarkingCount(resultJSON.getInt("unMarkingCount"));
                //获取未提交学生的列表信息
                List<HomeworkBean> unCommittedlist = new ArrayList<>();
                // Entries here use the keys "id", "picurl" in lower case and "name", unlike the
                // homework arrays below.
                JSONArray unCommittedArray = resultJSON.getJSONArray("unCommitStudents");
                for (int i = 0; i < unCommittedArray.length(); i++) {
                    JSONObject jsonObject = unCommittedArray.getJSONObject(i);
                    HomeworkBean homeworkBean = new HomeworkBean();
                    homeworkBean.setHomeworkId(jsonObject.getString("id"));
                    homeworkBean.setImageUrl(jsonObject.getString("picurl"));
                    homeworkBean.setStudentName(jsonObject.getString("name"));
                    unCommittedlist.add(homeworkBean);


                }
                // Each list is attached only after its loop finishes, so an error mid-loop leaves
                // that list and all later ones unset on the bean.
                Infobean.setUnCommittedList(unCommittedlist);
                //获取未阅读作业的信息
                List<HomeworkBean> unMarkinglist = new ArrayList<>();
                // Unread submissions carry their own "type" as submit type, per-student and class
                // averages, and "picUrl" with a capital U.
                JSONArray unMarkingArray = resultJSON.getJSONArray("unMarkingHomeworks");
                for (int i = 0; i < unMarkingArray.length(); i++) {
                    JSONObject jsonObject = unMarkingArray.getJSONObject(i);
                    HomeworkBean home = new HomeworkBean();
                    home.setClazzId(classId);
                    home.setBeginTime(jsonObject.getString("beginTime"));
                    home.setStudentName(jsonObject.getString("studentName"));
                    home.setContent(jsonObject.getString("content"));
                    home.setEngTime(jsonObject.getString("endTime"));
                    home.setHomeworkId(jsonObject.getString("id"));
                    home.setStudentId(jsonObject.getString("studentId"));
                    home.setImageUrl(jsonObject.getString("picUrl"));
                    home.setSubmitType(jsonObject.getInt("type"));
                    home.setMyAverageTime(jsonObject.getString("myAverageTime"));
                    home.setClassAverageTime(jsonObject.getString("averageTime"));
                    JSONArray photoJsonArray = jsonObject.getJSONArray("photoUrls");
                    List<ImageGridViewBean> imageGridViewBeanList = new ArrayList<>();
                    for (int j = 0; j < photoJsonArray.length(); j++) {
                        JSONObject imageJson = photoJsonArray.getJSONObject(j);
                        String url = imageJson.getString("url");
                        String id = imageJson.getString("id");
                        ImageGridViewBean imageGridViewBean = new ImageGridViewBean(AppConstant.HOST_URL+url,id,classId);
                        imageGridViewBeanList.add(imageGridViewBean);
                    }
                    home.setImageGridViewBeanList(imageGridViewBeanList);
                    // Only the first voice URL per submission is kept, as in the other parsers.
                    JSONArray voiceArray = jsonObject.getJSONArray("voiceUrls");
                    if (voiceArray.length() > 0) {
                        home.setmVoicePath(voiceArray.getJSONObject(0).getString("url"));;
                    }
                    unMarkinglist.add(home);


                }
                Infobean.setUnMarkingList(unMarkinglist);


                //获取已阅读作业的信息
                List<HomeworkBean> markinglist = new ArrayList<>();
                // The key starts with a capital M, "MarkingHomeworks"; the entries are parsed
                // exactly like the unread ones above.
                JSONArray markingArray = resultJSON.getJSONArray("MarkingHomeworks");
                for (int i = 0; i < markingArray.length(); i++) {
                    JSONObject jsonObject = markingArray.getJSONObject(i);
                    HomeworkBean home = new HomeworkBean();
                    home.setClazzId(classId);
                    home.setBeginTime(jsonObject.getString("beginTime"));
                    home.setStudentName(jsonObject.getString("studentName"));
                    home.setContent(jsonObject.getString("content"));
                    home.setEngTime(jsonObject.getString("endTime"));
                    home.setHomeworkId(jsonObject.getString("id"));
                    home.setStudentId(jsonObject.getString("studentId"));
                    home.setImageUrl(jsonObject.getString("picUrl"));
                    home.setSubmitType(jsonObject.getInt("type"));
                    home.setMyAverageTime(jsonObject.getString("myAverageTime"));
                    home.setClassAverageTime(jsonObject.getString("averageTime"));
                    JSONArray photoJsonArray = jsonObject.getJSONArray("photoUrls");
                    List<ImageGridViewBean> imageGridViewBeanList = new ArrayList<>();
                    for (int j = 0; j < photoJsonArray.length(); j++) {
                        JSONObject imageJson = photoJsonArray.getJSONObject(j);
                        String url = imageJson.getString("url");
                        String id = imageJson.getString("id");
                        ImageGridViewBean imageGridViewBean = new ImageGridViewBean(AppConstant.HOST_URL+url,id,classId);
                        imageGridViewBeanList.add(imageGridViewBean);
                    }
                    home.setImageGridViewBeanList(imageGridViewBeanList);
                    JSONArray voiceArray = jsonObject.getJSONArray("voiceUrls");
                    if (voiceArray.length() > 0) {
                        home.setmVoicePath(voiceArray.getJSONObject(0).getString("url"));;
                    }
                    markinglist.add(home);


                }
                // Reached only when all three arrays parsed without error.
                Infobean.setMarkingList(markinglist);


            } else {
                response.close();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Infobean;
    }

    /**
     * 家长端单独查看自己上传过的某一个作业
     *
     * @param classsId
     * @param studentId
     * @return
     */
    public static HomeworkBean parGetAloneHomework(String classsId, String studentId, String homeworkId) {
        // One bean is returned even when nothing matches; an empty "vos" array leaves it blank
        // apart from its defaults.
        HomeworkBean home = new HomeworkBean();
        // Posts to the shared submitted-homework endpoint filtered by both student and homework
        // id.
        PostFormBuilder builder = new PostFormBuilder().url(AppConstant.HOST_SEC_URL + "/school" + HomeworkContant.COMMON_SHOW_SUBMITED_HOMEWORKLIST)
                .addParams("studentId", studentId)//学生的ID
                .addParams("homeworkId", homeworkId);//作业的id
        RequestCall call = builder.build();
        try {
            Response response = call.doSceneSync();
            if (response.isSuccessful()) {
                String result = response.body().string();
                JSONObject rootJson = new JSONObject(result);
                JSONObject resultJson = rootJson.getJSONObject("result");
                JSONArray jsonArray = resultJson.getJSONArray("vos");
                // Every entry writes into the same bean, so with two entries the second's content,
                // times and photos win; the voice path is set only when an entry has voices, so
                // the first entry's voice can remain beside the second's text.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    home.setClazzId(classsId);
                    home.setBeginTime(jsonObject.getString("beginTime"));
                    home.setStudentName(jsonObject.getString("studentName"));
                    home.setContent(jsonObject.getString("content"));
                    home.setCreatTime(jsonObject.getString("createTime"));
                    home.setSubjectName(jsonObject.getString("subjectName"));
                    home.setEngTime(jsonObject.getString("endTime"));
                    home.setStudentId(jsonObject.getString("studentId"));
                    home.setHomeworkId(jsonObject.getString("id"));
                    home.setMyAverageTime(jsonObject.getString("myAverageTime"));
                    home.setClassAverageTime(jsonObject.getString("averageTime"));
                    JSONArray voiceArray = jsonObject.getJSONArray("voiceUrls");
                    if (voiceArray.length() > 0) {
                        home.setmVoicePath(voiceArray.getJSONObject(0).getString("url"));;
                    }
                    JSONArray photoJsonArray = jsonObject.getJSONArray("photoUrls");
                    List<ImageGridViewBean> imageGridViewBeanList = new ArrayList<>();
                    for (int j = 0; j < photoJsonArray.length(); j++) {
                        JSONObject imageJson = photoJsonArray.getJSONObject(j);
                        String url = imageJson.getString("url");
                        String id = imageJson.getString("id");
                        ImageGridViewBean imageGridViewBean = new ImageGridViewBean(AppConstant.HOST_URL+url,id,classsId);
                        imageGridViewBeanList.add(imageGridViewBean);
                    }
                    home.setImageGridViewBeanList(imageGridViewBeanList);

                }
            } else {
                response.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return home;
    }

    /**
     * 联网获取班级课程列表
     * @param semesterId
     * @param classId
     * @return
     */
    public static List<TeaSubject> teaGetSubjectList(String semesterId, String classId){
        // Returns every course found, or an empty list on failure.
        List<TeaSubject>  subjectList =new ArrayList<>();
        String url = AppConstant.HOST_SEC_URL + "/school" + HomeworkContant.GET_TEACHER_CURRICULA;//第一个参数是接口
        // LinkedHashMap keeps insertion order, so the form lists semesterId before clazzId.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("semesterId", semesterId);
        params.put("clazzId", classId);
        try {
            // Unlike the other three calls to this curricula endpoint, which use GET, this one
            // sends the same two values as a form POST.
            RequestCall call = new PostFormBuilder().params(params).url(url).build();
            Response response = call.doSceneSync();
            // No HTTP status check; any body is parsed, and non-JSON text ends in JSONException
            // and an empty list.
            String result =   response.body().string();
            if (result != null) {
                JSONObject jsonObject = new JSONObject(result);
                boolean isSuccess = jsonObject.getBoolean("success");
                if (isSuccess) {
                    JSONArray jsonArray = jsonObject.getJSONArray("curriculaInfo");
                    // Every course entry is kept here, whereas getCurriculaVariableId and
                    // getSubjectName use only the first.
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject child = jsonArray.getJSONObject(i);
                        TeaSubject teaSubject = new TeaSubject();
                        // The reply's "subjectName" is stored as the name and
                        // "curriculaVariableId" as the id; both keys are required per entry.
                        teaSubject.setCurriculavariableName(child.getString("subjectName"));
                        teaSubject.setCurriculavariableId(child.getString("curriculaVariableId"));
                        subjectList.add(teaSubject);

                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return subjectList;
    }

}
