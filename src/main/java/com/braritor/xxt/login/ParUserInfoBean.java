/*
 * Holds the parent part of the login response, filled by Gson from the JSON keys named in
 * SerializedName. students has no annotation, so it maps to a key of the same name. Gson writes
 * the fields directly, so parsing does not go through the setters, including setStudent_id.
 */
package com.braritor.xxt.login;

import com.google.gson.annotations.SerializedName;
import com.braritor.xxt.base.net.Gsonable;
import com.braritor.xxt.bean.Child;

import java.util.List;

/**
 * 家长用户信息
 */
class ParUserInfoBean implements Gsonable {

    @SerializedName("parent_Name")
    private String parentName;

    @SerializedName("student_count")
    private int studentCount;

    @SerializedName("student_id")
    private String studentId;

    private List<Child> students;

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public void setStudentCount(int studentCount) {
        this.studentCount = studentCount;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudent_id(String studentId) {
        this.studentId = studentId;
    }

    public List<Child> getStudents() {
        return students;
    }

    public void setStudents(List<Child> students) {
        this.students = students;
    }
}
