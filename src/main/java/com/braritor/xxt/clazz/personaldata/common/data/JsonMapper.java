/*
 * Copies server JSON into the shared UserManager. setUserInfo chooses the teacher or student
 * layout from userInfo.isTeacher(), so the role must already be set before it is called. Each read
 * uses getString, getJSONObject or getJSONArray, which throw JSONException on a missing key.
 * Because fields are set one by one, a failure partway leaves the earlier setters already applied.
 * mapToPicUrl separately pulls the picture URL out of an avatar-update response.
 */
package com.braritor.xxt.clazz.personaldata.common.data;

import android.util.Log;

import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.dao.UserManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此类用于将Json的类型转换成Java对象
 */

public class JsonMapper {
    private static final String TAG = JsonMapper.class.getSimpleName();

    public static void setUserInfo(UserManager userInfo, String resultJson) throws JSONException {
        Log.d(TAG, "setUserInfo: " + resultJson);
        JSONObject rootJsonObject = new JSONObject(resultJson);
        if (userInfo.isTeacher()) {
            setTeacherInfo(userInfo, rootJsonObject);
        } else {
            setStudentInfo(userInfo, rootJsonObject);
        }
    }

    private static void setTeacherInfo(UserManager userInfo, JSONObject rootJsonObject) throws JSONException {
        //解析老师部分资料
        JSONArray positionsJsonArray = rootJsonObject.getJSONArray("positions");
        // The position is reset and then joined with no separator, so ["A","B"] becomes "AB" and
        // an empty array gives "".
        userInfo.setPosition(new String(""));
        for (int i = 0; i < positionsJsonArray.length(); ++i) {
            userInfo.setPosition(userInfo.getPosition() + positionsJsonArray.getString(i));
        }

        JSONArray subjectJsonArray = rootJsonObject.getJSONArray("subjectName");
        // Subjects are joined with commas and no trailing comma: ["Math","Art"] becomes
        // "Math,Art".
        StringBuilder subject = new StringBuilder();
        for (int i = 0; i < subjectJsonArray.length(); ++i) {
            subject.append(subjectJsonArray.getString(i));
            if (i != subjectJsonArray.length() - 1) {
                subject.append(",");
            }
        }
        userInfo.setTeachSubject(subject.toString());

        JSONObject jsonObject = rootJsonObject.getJSONObject("teacherInfo");
        userInfo.setEmail(jsonObject.getString("email"));
        userInfo.setUserId(jsonObject.getString("id"));
        userInfo.setUserName(jsonObject.getString("name"));
        userInfo.setPhone(jsonObject.getString("phone"));
        // Stored host-prefixed, the same form the presenter uses after an avatar change.
        userInfo.setUserImage(AppConstant.HOST_URL + jsonObject.getString("picUrl"));
        userInfo.setIdCard(jsonObject.getString("idcard"));
        userInfo.setSex(jsonObject.getString("sex"));
    }

    private static void setStudentInfo(UserManager userInfo, JSONObject rootJsonObject) throws JSONException {
        // Both objects are required. User id, parent name and phone come from parentInfo, while
        // the kid id and house phone come from studentInfo; the student picture key here is
        // lower-case "picurl".
        JSONObject studentInfoJsonObject = rootJsonObject.getJSONObject("studentInfo");
        JSONObject parentInfoJsonObject = rootJsonObject.getJSONObject("parentInfo");
        userInfo.setUserName(studentInfoJsonObject.getString("name"));
        userInfo.setUserImage(AppConstant.HOST_URL + studentInfoJsonObject.getString("picurl"));
        userInfo.setSex(studentInfoJsonObject.getString("sex"));
        userInfo.setUserId(parentInfoJsonObject.getString("id"));
        userInfo.setBirthday(studentInfoJsonObject.getString("birthday"));
        userInfo.setClazzName(rootJsonObject.getString("clazzName"));
        userInfo.setIdCard(studentInfoJsonObject.getString("idcard"));
        userInfo.setParentName(parentInfoJsonObject.getString("name"));
        userInfo.setPhone(parentInfoJsonObject.getString("mobile"));
        userInfo.setAddress(studentInfoJsonObject.getString("address"));
        com.evsatro.mothership.android.Log.e("Personal Data Activity ", "gogoggogoggggggggggggggggg kidid : " + studentInfoJsonObject.getString("id"));
        userInfo.setKidId(studentInfoJsonObject.getString("id"));
        userInfo.setUrgentPhone(studentInfoJsonObject.getString("emergencyPhone"));
        userInfo.setHousePhone(studentInfoJsonObject.getString("phone"));
    }

    public static String mapToPicUrl(String resultJson) throws JSONException {
        JSONObject jsonObject = new JSONObject(resultJson);
        String picUrl = "";
        // Returns "" when updateResult.success is false, and picUrl is read only on success.
        if (jsonObject.getJSONObject("updateResult").getBoolean("success")) {
            picUrl = jsonObject.getString("picUrl");
        }
        return picUrl;
    }

}
