/*
 * Copies login data into the UserManager and SchoolInfoManager singletons in stages. Credentials
 * are saved before the request, fields shared by both roles after it, then either teacher or
 * parent details. Each role saver takes a bean that is null for the other role and writes nothing
 * in that case, so both can be called in turn. Later stages overwrite values set earlier, such as
 * the user type and kid id, so call order decides what is kept.
 */
package com.braritor.xxt.login.dao;

import android.content.Context;

import com.evsatro.mothership.android.Log;
import com.braritor.xxt.bean.Child;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.dao.SchoolInfoManager;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.login.bean.info.ParUserInfoBean;
import com.braritor.xxt.login.bean.info.TecUserInfoBean;
import com.braritor.xxt.login.bean.info.UserInfoBean;

import java.util.List;

public class LoginInfoSaver {

    private static final String TAG = LoginInfoSaver.class.getSimpleName();

    /**
     * Stores what the user typed. The password goes to both the main and backup slots. accountType
     * is stored as given, not as the type code LoginApi.login derives from it.
     */
    public static void saveInfoBeforeLogin(Context context, String account, String password, String studentId, String accountType) {
        UserManager userManager = UserManager.getInstance(context);
        userManager.setUserAcount(account);
        userManager.setPassword(password);
        userManager.setPasswordBackUp(password);
        userManager.setKidId(studentId);
        userManager.setUserType(accountType);
    }

    //保存教师与家长共用的用户信息
    public static void saveCommonInfo(Context context, UserInfoBean userInfoBean) {
        UserManager userManager = UserManager.getInstance(context);
        SchoolInfoManager schManager = SchoolInfoManager.getInstance(context);
        //保存共用信息
        //保存账户名
        String account = userInfoBean.getAccount();
        userManager.setUserAcount(account);
        //保存班级Id
        String classId = userInfoBean.getClassId();
        userManager.setClazzId(classId);
        //保存班级名
        String className = userInfoBean.getClassName();
        userManager.setClazzName(className);
        //保存年级Id
        String gradeId = userInfoBean.getGradeId();
        // Stored through the parent-named setter even for teachers, since this method serves both
        // roles.
        userManager.setGradeIdForPar(gradeId);
        //保存用户头像
        String picUrl = AppConstant.HOST_URL + userInfoBean.getPicUrl();
        userManager.setUserImage(picUrl);
        //保存学校Id以及学校名
        String schoolId = userInfoBean.getSchoolId();
        String schoolName = userInfoBean.getSchoolName();
        schManager.setSchoolInfo(schoolId, schoolName);
        //保存用户Id
        String userId = userInfoBean.getUserId();
        userManager.setUserId(userId);
        //保存用户名
        String userName = userInfoBean.getUserName();
        userManager.setUserName(userName);
        //保存用户类型

        String userType = userInfoBean.getUserType();
        // Replaces the type string saved by saveInfoBeforeLogin with the value from the reply.
        userManager.setUserType(userType);
    }

    /**
     * Stores only the school id and name, without the rest of the common info.
     */
    public static void saveSchoolInfo(Context context,String schoolId,String SchoolName){
        SchoolInfoManager schManager = SchoolInfoManager.getInstance(context);
        schManager.setSchoolInfo(schoolId, SchoolName);
    }

    //保存教师登陆用户的信息
    public static void trySaveTecUserInfo(Context context, TecUserInfoBean tecUserInfoBean) {
        // A null bean writes nothing and leaves UserManager as it was.
        if (tecUserInfoBean == null) {
            Log.d(TAG, "教师信息为空,当前登陆的用户是家长");
        } else {
            UserManager userManager = UserManager.getInstance(context);
            //保存是否是老师班级的标志
            userManager.setTeacher(true);
            boolean isHeadTeacher = tecUserInfoBean.isHeadTeacher();
            Log.d(TAG,"isHeadTeacher = "+isHeadTeacher);
            userManager.setHeadTeacher(isHeadTeacher);
            //保存是否有带班的权限
            userManager.setTeacheClazz(tecUserInfoBean.getClasses());
            userManager.setDepartMents(tecUserInfoBean.getDepartments());
            userManager.setAdministrator(false);
            // Clears the child id and parent name, including a kid id set by saveInfoBeforeLogin,
            // so parent data does not remain under a teacher login.
            userManager.setKidId(null);
            userManager.setParentName(null);
            //保存年级组ID
            String leadingClass = tecUserInfoBean.getLeadingClass();
            userManager.setLeadingClassForTec(leadingClass);
        }
    }

    //保存家长登陆用户自己的信息
    public static void trySaveParUserInfo(Context context, ParUserInfoBean parUserInfoBean) {
        if (parUserInfoBean == null) {
            Log.d(TAG, "家长信息为空,当前登陆的用户是老师");
        } else {
            UserManager userManager = UserManager.getInstance(context);
            //保存是否是老师班级的标志
            userManager.setTeacher(false);
            userManager.setHeadTeacher(false);
            userManager.setAdministrator(false);
            //保存家长名称
            String parentName = parUserInfoBean.getParentName();
            userManager.setParentName(parentName);
            //保存家长的子女
            String kidId = parUserInfoBean.getStudentId();
            // Overwrites the kid id saved by saveInfoBeforeLogin with the student_id from the
            // reply.
            userManager.setKidId(kidId);
            parUserInfoBean.getStudentCount();
            List<Child> childs = parUserInfoBean.getStudents();
            userManager.setChilds(childs);

        }
    }
}
