/*
 * Gson-mapped record of one reward entry. The keys id, word, star and picurl map onto renamed
 * fields through SerializedName, while the other fields rely on matching names. ParentRewardApi
 * builds one instance from each element of the response's result array, and the adapter and the
 * fragment's item click read it.
 */
package com.braritor.xxt.mine.reward.parent;

import com.google.gson.annotations.SerializedName;
import com.braritor.xxt.base.net.Gsonable;

public class ParRewardBean implements Gsonable{
    /** 打赏的ID */
    @SerializedName("id")
    private String rewardId;
    /** 老师id */
    private String teacherId;
    /** 老师姓名 */
    private String teacherName;
    /** 打赏时间 */
    private String time;
    /** 老师科目类型*/
    private String subject;
    /**打赏内容*/
    @SerializedName("word")
    private String rewardContent;
    /**打赏的星数*/
    @SerializedName("star")
    private int startNum;
    /** 老师头像地址*/
    @SerializedName("picurl")
    private String teacherPicUrl;

    /**班主任(在数据库返回的字段都不一样)*/
    private String position;

    public String getRewardId() {
        return rewardId;
    }

    public void setRewardId(String rewardId) {
        this.rewardId = rewardId;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getRewardContent() {
        return rewardContent;
    }

    public void setRewardContent(String rewardContent) {
        this.rewardContent = rewardContent;
    }

    public int getStartNum() {
        return startNum;
    }

    public void setStartNum(int startNum) {
        this.startNum = startNum;
    }

    public String getTeacherPicUrl() {
        return teacherPicUrl;
    }

    public void setTeacherPicUrl(String teacherPicUrl) {
        this.teacherPicUrl = teacherPicUrl;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
