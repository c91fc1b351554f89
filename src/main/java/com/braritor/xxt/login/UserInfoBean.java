/*
 * Login user fields that Gson fills from the reply and getters read back. Fields common to both
 * user types are flat strings, while role-specific data sits in tecUserInfoBean or
 * parUserInfoBean. studentGroupIds and studentGroupNames are two separate lists, and nothing here
 * ties their lengths or order together.
 */
package com.braritor.xxt.login;

import com.braritor.xxt.base.net.Gsonable;

import java.util.List;

/**
 * 教师与家长共用的登录用户信息；按身份带有教师或家长的信息，另一项为 null
 */
class UserInfoBean implements Gsonable {

    private String account;
    private String classId;
    private String className;
    private String gradeId;
    private String picUrl;
    private String schoolId;
    private String schoolName;
    private String userId;
    private String userName;
    private String userType;
    private List<String> studentGroupIds;
    private List<String> studentGroupNames;
    private TecUserInfoBean tecUserInfoBean;
    /**
     * Gson maps nested objects by field name, so unless a naming policy says otherwise, these
     * match the JSON keys tecUserInfoBean and parUserInfoBean.
     */
    private ParUserInfoBean parUserInfoBean;

    public String getAccount() {
        return account;
    }

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getGradeId() {
        return gradeId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserType() {
        return userType;
    }

    public List<String> getStudentGroupIds() {
        return studentGroupIds;
    }

    public List<String> getStudentGroupNames() {
        return studentGroupNames;
    }

    public TecUserInfoBean getTecUserInfoBean() {
        return tecUserInfoBean;
    }

    public ParUserInfoBean getParUserInfoBean() {
        return parUserInfoBean;
    }
}
