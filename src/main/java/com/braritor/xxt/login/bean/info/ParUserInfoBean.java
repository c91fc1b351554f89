/*
 * Carries the parent-specific part of a login reply, mapped from JSON.
 * LoginInfoSaver.trySaveParUserInfo copies the name, student id and children from it into
 * UserManager.
 */
package com.braritor.xxt.login.bean.info;

import com.google.gson.annotations.SerializedName;
import com.braritor.xxt.base.net.Gsonable;
import com.braritor.xxt.bean.Child;

import java.util.List;

/**
 * Function:    家长登陆用户类
 */

public class ParUserInfoBean implements Gsonable {
    /**
     * The JSON keys differ from the field names, so SerializedName binds parent_Name,
     * student_count and student_id. students has no annotation and is read from the key students.
     */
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
