/*
 * Holds one student's reward record as Gson parses it from the appraise reply, with plain getters
 * and setters and a toString that lists every field.
 */
package com.braritor.xxt.mine.reward.teacher.list;

import com.google.gson.annotations.SerializedName;
import com.braritor.xxt.base.net.Gsonable;

public class TecRewardBean implements Gsonable {

    /**
     * Not mapped by a SerializedName; TecRewardApi overwrites it after parsing with a role label
     * chosen from the request's type parameter.
     */
    private String teacherType;
    /**
     * The JSON keys gclass, id, word and picurl map onto differently named fields; the remaining
     * fields use their own names as keys.
     */
    @SerializedName("gclass")
    private String classNumber;
    private String time; // 时间
    @SerializedName("id")
    private String rewardId;
    private String studentName;
    private String studentId;
    @SerializedName("word")
    private String rewardContent; // 评语
    /**
     * TecRewardAdapter reads this both as the RatingBar value and to pick the verdict text, which
     * has phrases only for 1 to 5. Gson leaves it at 0 if the key is absent.
     */
    private int star;
    /**
     * Holds a path, not a full URL; the adapter prefixes it with AppConstant.HOST_URL before
     * loading.
     */
    @SerializedName("picurl")
    private String studentPicUrl;

    public String getTeacherType() {
        return teacherType;
    }

    public void setTeacherType(String teacherType) {
        this.teacherType = teacherType;
    }

    public String getClassNumber() {
        return classNumber;
    }

    public void setClassNumber(String classNumber) {
        this.classNumber = classNumber;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRewardId() {
        return rewardId;
    }

    public void setRewardId(String rewardId) {
        this.rewardId = rewardId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getRewardContent() {
        return rewardContent;
    }

    public void setRewardContent(String rewardContent) {
        this.rewardContent = rewardContent;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int start) {
        this.star = start;
    }

    public String getStudentPicUrl() {
        return studentPicUrl;
    }

    public void setStudentPicUrl(String studentPicUrl) {
        this.studentPicUrl = studentPicUrl;
    }

    @Override
    public String toString() {
        return "TeacherRewardBean{" +
                "teacherType='" + teacherType + '\'' +
                ", classNumber='" + classNumber + '\'' +
                ", time='" + time + '\'' +
                ", rewardId='" + rewardId + '\'' +
                ", studentName='" + studentName + '\'' +
                ", studentId='" + studentId + '\'' +
                ", rewardContent='" + rewardContent + '\'' +
                ", star=" + star +
                ", studentPicUrl='" + studentPicUrl + '\'' +
                '}';
    }
}
