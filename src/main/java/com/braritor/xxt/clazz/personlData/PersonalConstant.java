package com.braritor.xxt.clazz.personlData;

//个人信息的常量
public class PersonalConstant {

    /**
     * 获取个人信息
     */
    public static final String GET_MYDATA = "/school/user/getUserInfo.action";

    /**
     * 修改个人信息
     */
    public static final String CHANGE_MYDATA = "/school/user/updateUserInfo.action";

    /**
     * 修改个人照片
     */
    public static final String CHANGE_MYIMAGE = "/school/contact/updatePic.action";

    /**
     * 验证原密码
     */
    public static final String VERTIFICATE_PASSWORD = "/school/sch/judgePassword.action";


    /**
     * 老师修改信息
     */
    public static final String UPDATE_TEACHER_INFO = "/school/teacher/updateTeacher.action";

}
