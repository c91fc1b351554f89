/*
 * Copies login data into the UserManager and SchoolInfoManager stores. saveInfoBeforeLogin records
 * what the user typed, and saveCommonInfo stores the profile fields from the server. The two
 * trySave methods write role-specific fields, and each one only logs when its bean is null. The
 * role methods reset the other role's fields: a teacher login clears the kid id and parent name,
 * and a parent login clears the teacher and head-teacher flags.
 */
package com.braritor.xxt.login;

import android.content.Context;

import com.evsatro.mothership.android.Log;
import com.braritor.xxt.bean.Child;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.dao.SchoolInfoManager;
import com.braritor.xxt.common.dao.UserManager;

import java.util.List;

/**
 * 保存登录相关的用户信息
 */
class LoginInfoSaver {

    private static final String TAG = LoginInfoSaver.class.getSimpleName();

    public static void saveInfoBeforeLogin(Context context, String account, String password, String kidId, String
            userType) {
        UserManager userManager = UserManager.getInstance(context);
        userManager.setUserAcount(account);
        userManager.setPassword(password);
        // The same password goes into both the main slot and the backup slot.
        userManager.setPasswordBackUp(password);
        userManager.setKidId(kidId);
        userManager.setUserType(userType);
    }

    public static void saveCommonInfo(Context context, UserInfoBean userInfoBean) {
        UserManager userManager = UserManager.getInstance(context);
        SchoolInfoManager schManager = SchoolInfoManager.getInstance(context);
        String account = userInfoBean.getAccount();
        userManager.setUserAcount(account);
        String classId = userInfoBean.getClassId();
        userManager.setClazzId(classId);
        String className = userInfoBean.getClassName();
        userManager.setClazzName(className);
        String gradeId = userInfoBean.getGradeId();
        userManager.setGradeIdForPar(gradeId);
        // The server's picture path is stored with AppConstant.HOST_URL put in front of it, so the
        // saved value is a full address rather than the raw path.
        String picUrl = AppConstant.HOST_URL + userInfoBean.getPicUrl();
        userManager.setUserImage(picUrl);
        String schoolId = userInfoBean.getSchoolId();
        String schoolName = userInfoBean.getSchoolName();
        schManager.setSchoolInfo(schoolId, schoolName);
        String userId = userInfoBean.getUserId();
        userManager.setUserId(userId);
        String userName = userInfoBean.getUserName();
        userManager.setUserName(userName);
        String userType = userInfoBean.getUserType();
        // Overwrites the user type stored by saveInfoBeforeLogin with the value the server
        // returned.
        userManager.setUserType(userType);


        List<String> studentGroupIds = userInfoBean.getStudentGroupIds();
        userManager.setStudentGroupIds(studentGroupIds);

        List<String> studentGroupNames = userInfoBean.getStudentGroupNames();
        userManager.setStudentGroupNames(studentGroupNames);
    }

    /**
     * Writes only the school id and name, the same pair that saveCommonInfo stores from the
     * profile bean.
     */
    public static void saveSchoolInfo(Context context, String schoolId, String SchoolName) {
        SchoolInfoManager schManager = SchoolInfoManager.getInstance(context);
        schManager.setSchoolInfo(schoolId, SchoolName);
    }

    public static void trySaveTecUserInfo(Context context, TecUserInfoBean tecUserInfoBean) {
        // A null teacher bean is taken to mean a parent login, and it leaves every stored field
        // untouched.
        if (tecUserInfoBean == null) {
            Log.d(TAG, "教师信息为空,当前登陆的用户是家长");
        } else {
            UserManager userManager = UserManager.getInstance(context);
            userManager.setTeacher(true);
            boolean isHeadTeacher = tecUserInfoBean.isHeadTeacher();
            Log.d(TAG, "isHeadTeacher = " + isHeadTeacher);
            userManager.setHeadTeacher(isHeadTeacher);
            userManager.setTeacheClazz(tecUserInfoBean.getClasses());
            userManager.setDepartMents(tecUserInfoBean.getDepartments());
            // Administrator is always reset to false here. Kid id and parent name are cleared so
            // values from an earlier parent session don't linger.
            userManager.setAdministrator(false);
            userManager.setKidId(null);
            userManager.setParentName(null);
            String leadingClass = tecUserInfoBean.getLeadingClass();
            userManager.setLeadingClassForTec(leadingClass);
            userManager.setTecStudentGroups(tecUserInfoBean.getStudentGroups());
        }

    }

    public static void trySaveParUserInfo(Context context, ParUserInfoBean parUserInfoBean) {
        // A null parent bean is taken to mean a teacher login, and it changes nothing.
        if (parUserInfoBean == null) {
            Log.d(TAG, "家长信息为空,当前登陆的用户是老师");
        } else {
            UserManager userManager = UserManager.getInstance(context);
            userManager.setTeacher(false);
            userManager.setHeadTeacher(false);
            userManager.setAdministrator(false);
            String parentName = parUserInfoBean.getParentName();
            userManager.setParentName(parentName);
            String kidId = parUserInfoBean.getStudentId();
            // The student_id from the server becomes the current kid id, and the full list of
            // children is stored next.
            userManager.setKidId(kidId);

            parUserInfoBean.getStudentCount();
            List<Child> childs = parUserInfoBean.getStudents();
            userManager.setChilds(childs);
        }
    }
}
