/*
 * Relative server action paths for personal-data requests, along with string markers for
 * password-change results.
 */
package com.braritor.xxt.clazz.personaldata.common.constant;

public class PersonalConstant {
    /**
     * 获取我的资料
     */
    public static final String GET_MYDATA = "/school/user/getUserInfo.action";
    /**
     * 修改我的头像
     */
    public static final String CHANGE_MYIMAGE = "/school/contact/updatePic.action";
    /**
     * 修改我的资料
     */
    public static final String CHANGE_MYDATA = "/school/user/updateUserInfo.action";
    /**
     * 修改老师信息
     */
    public static final String UPDATE_TEACHER_INFO = "/school/teacher/updateTeacher.action";

    /**
     * These markers are plain tokens rather than action paths.
     */
    public static final String ERROR_CHANGE_PASSWORD = "error_change_password";

    public static final String SUCCESS_CHANGE_PASSWORD = "success_change_password";

    /**
     * 验证密码
     */
    public static final String VERTIFICATE_PASSWORD = "/school/sch/judgePassword.action";

    /**
     * 旧密码不正确
     */
    public static final String OLD_PASSWORD_ERROR = "error_old_password";
}
