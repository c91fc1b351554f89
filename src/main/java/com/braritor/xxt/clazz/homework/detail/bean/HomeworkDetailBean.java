/*
 * Holds one student's homework submission and the teacher's evaluation of it, and carries it
 * between Android components as a Parcel. Values come in either through the no-arg constructor and
 * the setters or through the Parcel constructor, which reads back what writeToParcel wrote. The
 * two methods must handle the fields in the same order, because a Parcel stores values by
 * position, not by name. Getters return the stored references as they are, except the
 * teacher-voice getter, which picks out a single element.
 */
package com.braritor.xxt.clazz.homework.detail.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.base.net.Gsonable;
import com.braritor.xxt.clazz.homework.common.HomeworkFileBean;
import com.braritor.xxt.clazz.homework.common.HomeworkVoiceBean;

import java.util.List;

public class HomeworkDetailBean implements Gsonable, Parcelable {
    /**
     * 是否优秀作业，老师可以设置该值
     */
    public static final int EXCELLENT = 2;

    /**
     * Android rebuilds instances through this static field named CREATOR, so it must stay public
     * and keep this name; createFromParcel just delegates to the Parcel constructor.
     */
    public static final Creator<HomeworkDetailBean> CREATOR = new Creator<HomeworkDetailBean>() {
        @Override
        public HomeworkDetailBean createFromParcel(Parcel in) {
            return new HomeworkDetailBean(in);
        }

        @Override
        public HomeworkDetailBean[] newArray(int size) {
            // The array comes back full of nulls; the caller fills in the slots.
            return new HomeworkDetailBean[size];
        }
    };

    /**
     * 作业提交的id
     */
    private String homeworkSubmitId;
    /**
     * 微头像
     */
    private String picUrl;
    /**
     * 学生的名称
     */
    private String studentName;
    /**
     * 作业内容
     */
    private String content;
    /**
     * 作业时间
     */
    private String beginTime;
    /**
     * 结束时间
     */
    private String endTime;
    /**
     * 第几个提交作业的
     */
    private String timeRank;
    /**
     * 一共提交了多少份作业
     */
    private String totalSubmit;
    /**
     * 学生提交的照片
     */
    private List<HomeworkFileBean> submitPhotoUrls;
    /**
     * 学生提交的语音
     */
    private List<HomeworkVoiceBean> submitVoiceUrls;
    /**
     * 批改的方式
     */
    private int scoreType;
    /**
     * 老师修改的作业评分
     */
    private String score;
    /**
     * 老师修改的描述
     */
    private String comment;
    /**
     * 老师修改的语音
     */
    private List<HomeworkVoiceBean> evaluateVoiceUrls;
    /**
     * 是否是优秀作业，有老师自己设置
     * <p/>
     * {@link #EXCELLENT}
     */
    private int excellent;
    /**
     * 是否公开
     */
    private boolean open;
    /**
     * 作业批改的id，修改或者评分这个作业就会对其进行编辑
     */
    private String evaluateId;
    /**
     * 学生身份提交时的提交时间
     */
    private String createTime;

    /**
     * Leaves every field at its default: references are null, scoreType and excellent are 0 (so
     * not EXCELLENT), and open is false.
     */
    public HomeworkDetailBean() {
    }

    /**
     * Reads in exactly writeToParcel's order, not in declaration order, so beginTime through
     * totalSubmit come last; adding a field means adding it at the same position in both methods.
     */
    protected HomeworkDetailBean(Parcel in) {
        homeworkSubmitId = in.readString();
        picUrl = in.readString();
        studentName = in.readString();
        content = in.readString();
        // createTypedArrayList gives null where writeTypedList was given a null list, so a missing
        // list survives the round trip as null rather than as an empty list.
        submitPhotoUrls = in.createTypedArrayList(HomeworkFileBean.CREATOR);
        submitVoiceUrls = in.createTypedArrayList(HomeworkVoiceBean.CREATOR);
        scoreType = in.readInt();
        score = in.readString();
        comment = in.readString();
        evaluateVoiceUrls = in.createTypedArrayList(HomeworkVoiceBean.CREATOR);
        excellent = in.readInt();
        // Any nonzero byte reads as true; writeToParcel writes only 1 or 0.
        open = in.readByte() != 0;
        evaluateId = in.readString();
        createTime = in.readString();
        beginTime = in.readString();
        endTime = in.readString();
        timeRank = in.readString();
        totalSubmit = in.readString();
    }

    public String getHomeworkSubmitId() {
        return homeworkSubmitId;
    }

    public void setHomeworkSubmitId(String homeworkSubmitId) {
        this.homeworkSubmitId = homeworkSubmitId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The getter name differs from the field name submitPhotoUrls; it returns the list object
     * itself, so a caller that edits it changes this bean.
     */
    public List<HomeworkFileBean> getStuPhotoUrls() {
        return submitPhotoUrls;
    }

    public void setStuPhotoUrls(List<HomeworkFileBean> submitPhotoUrls) {
        this.submitPhotoUrls = submitPhotoUrls;
    }

    public List<HomeworkVoiceBean> getStuVoiceUrls() {
        return submitVoiceUrls;
    }

    public void setStuVoiceUrls(List<HomeworkVoiceBean> stuVoiceUrls) {
        this.submitVoiceUrls = stuVoiceUrls;
    }

    public int getScoreType() {
        return scoreType;
    }

    public void setScoreType(int scoreType) {
        this.scoreType = scoreType;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * 得到教师修改时的语音
     */
    public HomeworkVoiceBean getTeaVoiceUrls() {
        // Returns only the first teacher voice, or null when Check.isEmpty reports the list empty;
        // with two voices stored, the second is never returned by this getter, although
        // setTeaVoiceUrls keeps the whole list.
        return Check.isEmpty(evaluateVoiceUrls) ? null : evaluateVoiceUrls.get(0);
    }

    public void setTeaVoiceUrls(List<HomeworkVoiceBean> teaVoiceUrls) {
        this.evaluateVoiceUrls = teaVoiceUrls;
    }

    public int getExcellent() {
        return excellent;
    }

    public void setExcellent(int excellent) {
        this.excellent = excellent;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTimeRank() {
        return timeRank;
    }

    public void setTimeRank(String timeRank) {
        this.timeRank = timeRank;
    }

    public String getTotalSubmit() {
        return totalSubmit;
    }

    public void setTotalSubmit(String totalSubmit) {
        this.totalSubmit = totalSubmit;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public String getEvaluateId() {
        return evaluateId;
    }

    public void setEvaluateId(String evaluateId) {
        this.evaluateId = evaluateId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public int describeContents() {
        // Zero means the flattened form holds no special objects such as file descriptors.
        return 0;
    }

    /**
     * The flags are not used; each typed list is written element by element through the element's
     * own writeToParcel and is read back with that element class's CREATOR in the constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(homeworkSubmitId);
        dest.writeString(picUrl);
        dest.writeString(studentName);
        dest.writeString(content);
        dest.writeTypedList(submitPhotoUrls);
        dest.writeTypedList(submitVoiceUrls);
        dest.writeInt(scoreType);
        dest.writeString(score);
        dest.writeString(comment);
        dest.writeTypedList(evaluateVoiceUrls);
        dest.writeInt(excellent);
        // The boolean goes in as a single byte, 1 for true and 0 for false.
        dest.writeByte((byte) (open ? 1 : 0));
        dest.writeString(evaluateId);
        // The last six values are written in the same order the constructor reads them:
        // createTime, beginTime, endTime, timeRank, totalSubmit.
        dest.writeString(createTime);
        dest.writeString(beginTime);
        dest.writeString(endTime);
        dest.writeString(timeRank);
        dest.writeString(totalSubmit);
    }
}
