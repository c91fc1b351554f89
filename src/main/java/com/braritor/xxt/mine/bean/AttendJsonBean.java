/*
 * Write-only record with setters and no getters. Gson reads the four private fields directly, so
 * renaming a field changes its JSON key.
 */
package com.braritor.xxt.mine.bean;

/**
 * 上报考勤时每个缺勤学生的一条记录, Gson 按字段名序列化为 jsonData
 */
public class AttendJsonBean {
    private String studentId;
    private String studentName;
    private String content;
    private String className;

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
