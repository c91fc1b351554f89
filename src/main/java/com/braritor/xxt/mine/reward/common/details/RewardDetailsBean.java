/*
 * Carries one approved praise letter from a list screen to the details screen as a Serializable
 * intent extra. The two constructors fill different subsets of the fields. The teacher-side one
 * sets the student name and class and leaves teacherName null. The parent-side one sets
 * teacherName and leaves the student name and class null. Both set the type name, stars, content,
 * avatar path and chat id. On the parent side the details screen calls methods on teacherName, so
 * such a bean must come from the parent-side constructor.
 */
package com.braritor.xxt.mine.reward.common.details;

import java.io.Serializable;

/**
 * 用于封装已经通过表扬信的详细内容
 * 因为有老师家长两端，所以封装的内容多有不同
 */
public class RewardDetailsBean implements Serializable {
    // 老师端独有属性
    private String studentName;
    private String studentClass;

    // 老师类型
    private String teacherTypeName;
    // 家长端独有属性
    private String teacherName;

    // 公有属性
    private int starNum;
    private String rewardContent;               // 表扬内容
    private String avatorUrl;
    private String communicateId;

    /**
     * 老师端构造函数
     */
    public RewardDetailsBean(String studentName, String studentClass, String typeName,
                             String rewardContent, String avatorUrl, String communicateId,
                             int starNum) {
        // The typeName parameter is stored as teacherTypeName, which the details screen shows as
        // the heading on the teacher side.
        this.teacherTypeName = typeName;
        this.communicateId = communicateId;
        this.rewardContent = rewardContent;
        this.avatorUrl = avatorUrl;
        this.studentName = studentName;
        this.studentClass = studentClass;
        this.starNum = starNum;
    }

    /**
     * 家长端构造函数
     */
    public RewardDetailsBean(String teacherName, String teacherTypeName,
                             String rewardContent, String avatorUrl,
                             String communicateId, int starNum) {
        this.teacherTypeName = teacherTypeName;
        this.teacherName = teacherName;
        this.avatorUrl = avatorUrl;
        // The details screen reads starNum as the rating, and only values 1 to 5 produce summary
        // text.
        this.starNum = starNum;
        this.rewardContent = rewardContent;
        this.communicateId = communicateId;

    }

    public String getTeacherTypeName() {
        return teacherTypeName;
    }

    public void setTeacherTypeName(String teacherTypeName) {
        this.teacherTypeName = teacherTypeName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getStudentClass() {
        return studentClass;
    }

    public void setStudentClass(String studentClass) {
        this.studentClass = studentClass;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getAvatorUrl() {
        return avatorUrl;
    }

    public void setAvatorUrl(String avatorUrl) {
        this.avatorUrl = avatorUrl;
    }

    public int getStarNum() {
        return starNum;
    }

    public void setStarNum(int starNum) {
        this.starNum = starNum;
    }

    public String getRewardContent() {
        return rewardContent;
    }

    public void setRewardContent(String rewardContent) {
        this.rewardContent = rewardContent;
    }

    public String getCommunicateId() {
        return communicateId;
    }

    public void setCommunicateId(String communicateId) {
        this.communicateId = communicateId;
    }

    /**
     * A fixed id keeps serialized beans readable across edits to the class, as long as the fields
     * stay compatible. A computed id would change with those edits.
     */
    private static final long serialVersionUID = 2832997002067538550L;
}
