/*
 * Teacher part of the login reply, filled by Gson and read only through getters. Lists absent from
 * the reply stay null rather than empty, and isHeadTeacher stays false.
 */
package com.braritor.xxt.login;

import com.braritor.xxt.base.net.Gsonable;
import com.braritor.xxt.bean.Clazz;
import com.braritor.xxt.bean.Department;
import com.braritor.xxt.bean.StudentGroup;

import java.util.List;

/**
 * 教师登录用户的信息：所教班级、部门、分组与是否班主任
 */
class TecUserInfoBean implements Gsonable {

    private boolean isHeadTeacher;
    private String leadingClass;
    private List<Clazz> classes;
    private List<Department> departments;
    private List<StudentGroup> studentGroups;

    public boolean isHeadTeacher() {
        return isHeadTeacher;
    }

    public String getLeadingClass() {
        return leadingClass;
    }

    public List<Clazz> getClasses() {
        return classes;
    }

    public List<Department> getDepartments() {
        return departments;
    }

    public List<StudentGroup> getStudentGroups() {
        return studentGroups;
    }
}
