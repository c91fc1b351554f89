/*
 * Holds one praise on a submitted homework: its id, the submission it belongs to, who gave it and
 * in what role, and when, with plain getters and setters and a toString that prints every field.
 */
package com.braritor.xxt.clazz.homework.detail.bean;

import com.braritor.xxt.base.net.Gsonable;

public class HomeworkShowPraiseBean implements Gsonable {
    /**
     * These are the two documented praiserType values; the class never checks them, so any other
     * int set through setPraiserType is stored unchanged.
     */
    public static final int PRAISER_TYPE_PARENT = 0;
    public static final int PRAISER_TYPE_TEACHER = 1;
    /**
     * id : 点赞的id
     * homeworkSubmitId : 所属学生提交作业的id
     * praiserType : 点赞者的身份 0表示家长，1表示老师 {@link #PRAISER_TYPE_PARENT}
     * praiserId : 点赞者的id
     * praiserName : 点赞者的名称
     * praiseTime : 点赞时间
     */
    private String id;
    private String homeworkSubmitId;
    private int praiserType;
    private String praiserId;
    private String praiserName;
    /**
     * The praise time stays a String and is never parsed here.
     */
    private String praiseTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHomeworkSubmitId() {
        return homeworkSubmitId;
    }

    public void setHomeworkSubmitId(String homeworkSubmitId) {
        this.homeworkSubmitId = homeworkSubmitId;
    }

    public int getPraiserType() {
        return praiserType;
    }

    public void setPraiserType(int praiserType) {
        this.praiserType = praiserType;
    }

    public String getPraiserId() {
        return praiserId;
    }

    public void setPraiserId(String praiserId) {
        this.praiserId = praiserId;
    }

    public String getPraiserName() {
        return praiserName;
    }

    public void setPraiserName(String praiserName) {
        this.praiserName = praiserName;
    }

    public String getPraiseTime() {
        return praiseTime;
    }

    public void setPraiseTime(String praiseTime) {
        this.praiseTime = praiseTime;
    }

    /**
     * String fields are wrapped in single quotes while praiserType is printed bare, e.g.
     * praiserType=1; a null string prints as 'null'.
     */
    @Override
    public String toString() {
        return "HomeworkShowPraiseBean{" +
                "id='" + id + '\'' +
                ", homeworkSubmitId='" + homeworkSubmitId + '\'' +
                ", praiserType=" + praiserType +
                ", praiserId='" + praiserId + '\'' +
                ", praiserName='" + praiserName + '\'' +
                ", praiseTime='" + praiseTime + '\'' +
                '}';
    }
}
