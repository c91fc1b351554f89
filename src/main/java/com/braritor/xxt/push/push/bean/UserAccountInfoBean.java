/*
 * Gson-filled account record holding scalar ids and three lists. Any of them is null when its key
 * is missing from the JSON. ClassInfoBean is a static nested class, so Gson can create it without
 * an outer instance.
 */
package com.braritor.xxt.push.push.bean;

import com.braritor.xxt.base.net.Gsonable;
import com.braritor.xxt.bean.StudentGroup;

import java.util.List;

/**
 * 用户账号信息: one account (teacher, or parent of one child) of the login phone, from which the
 * push tags are made.
 */
public class UserAccountInfoBean implements Gsonable {
    private String userType;
    private String userId;
    private String kidId;
    private String schoolId;
    /**
     * The three lists are returned by reference, not copied.
     */
    private List<String> departmentList;
    private List<ClassInfoBean> classInfo;
    private List<StudentGroup> studentGroupList;

    public String getUserType() {
        return userType;
    }

    public String getUserId() {
        return userId;
    }

    public String getKidId() {
        return kidId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public List<String> getDepartmentList() {
        return departmentList;
    }

    public List<ClassInfoBean> getClassInfo() {
        return classInfo;
    }

    public List<StudentGroup> getStudentGroupList() {
        return studentGroupList;
    }

    @Override
    public String toString() {
        // Prints only the three identity fields and leaves the lists out.
        return "UserAccountInfoBean{userType='" + userType + "', userId='" + userId + "', kidId='" + kidId + "'}";
    }

    /** 班级信息 */
    public static class ClassInfoBean {
        private String id;
        /**
         * Gson maps by field name, so the JSON key is tScGradeId even though the getter
         * capitalises it differently.
         */
        private String tScGradeId;

        public String getId() {
            return id;
        }

        public String getTScGradeId() {
            return tScGradeId;
        }
    }
}
