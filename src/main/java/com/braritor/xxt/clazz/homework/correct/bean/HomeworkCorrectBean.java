/*
 * Holds one student's submitted homework and its marking details. It is read from and written to
 * JSON through Gson, and passed between Android components as a Parcelable. The Parcel constructor
 * and writeToParcel form a pair: the constructor reads every field in exactly the order
 * writeToParcel writes it. Adding, removing or reordering a field must therefore be done in both
 * places at once. Getters and setters only store and return values.
 */
package com.braritor.xxt.clazz.homework.correct.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.braritor.xxt.base.net.Gsonable;
import com.braritor.xxt.clazz.homework.common.HomeworkFileBean;
import com.braritor.xxt.clazz.homework.common.HomeworkVoiceBean;

import java.util.List;

public class HomeworkCorrectBean implements Gsonable,Parcelable {

    private String id; //作业Id

    /** 未批改 */
    public static final int NOT_CORRECTED = 1;

    /** 已批改 */
    public static final int CORRECTED = 2;


    private String content;     // 完成内容

    private List<HomeworkFileBean>photoUrls; //图片路径列表

    private List<HomeworkVoiceBean>voiceUrls; //语音路径列表

    private String picUrl; //缩略图集合

    private String studentId; //学生ID

    private String studentName; //学生名字

    private String createTime; //创建时间

    private long finishTime; //完成时间
    private int type; //类型

    @Expose(serialize = false)
    private String commentContent; //批阅内容

    @Expose(serialize = false)
    private HomeworkVoiceBean commentVoice; //批阅语音

    /**
     * A boxed Float lets "no score" be told apart from a score of zero, and the parcel code
     * carries that null through a flag byte.
     */
    @Expose(serialize = false)
    private Float commentScore; //作业评分


    @Expose(serialize = false)
    private boolean isPublic; //是否公开

    @Expose(serialize = false)
    private boolean isExcellent; //是否加为优秀作业


    @Expose(serialize = false)
    private String evaluateId; //作业批阅ID


    public HomeworkCorrectBean() {
    }

    /**
     * Rebuilds an instance from a Parcel made by writeToParcel. A mismatch in order or type shifts
     * every later read and yields wrong values.
     */
    protected HomeworkCorrectBean(Parcel in) {
        id = in.readString();
        content = in.readString();
        // writeTypedList stores a null list as length -1, and createTypedArrayList turns that back
        // into null. An empty list stays empty.
        photoUrls = in.createTypedArrayList(HomeworkFileBean.CREATOR);
        voiceUrls = in.createTypedArrayList(HomeworkVoiceBean.CREATOR);
        picUrl = in.readString();
        studentId = in.readString();
        studentName = in.readString();
        createTime = in.readString();
        finishTime = in.readLong();
        type = in.readInt();
        commentContent = in.readString();
        commentVoice = in.readParcelable(HomeworkVoiceBean.class.getClassLoader());
        // A zero flag byte means no float follows, so the score stays null. Any other flag means
        // the next float is the score.
        if (in.readByte() == 0) {
            commentScore = null;
        } else {
            commentScore = in.readFloat();
        }
        // Each boolean takes one byte, and any nonzero byte reads as true.
        isPublic = in.readByte() != 0;
        isExcellent = in.readByte() != 0;
        evaluateId = in.readString();
    }

    /**
     * Android calls this creator to rebuild instances from a Parcel. newArray returns an array of
     * the given size filled with nulls.
     */
    public static final Creator<HomeworkCorrectBean> CREATOR = new Creator<HomeworkCorrectBean>() {
        @Override
        public HomeworkCorrectBean createFromParcel(Parcel in) {
            return new HomeworkCorrectBean(in);
        }

        @Override
        public HomeworkCorrectBean[] newArray(int size) {
            return new HomeworkCorrectBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<HomeworkFileBean> getPhotoUrls() {
        return photoUrls;
    }

    public void setPhotoUrls(List<HomeworkFileBean> photoUrls) {
        this.photoUrls = photoUrls;
    }

    public List<HomeworkVoiceBean> getVoiceUrls() {
        return voiceUrls;
    }

    public void setVoiceUrls(List<HomeworkVoiceBean> voiceUrls) {
        this.voiceUrls = voiceUrls;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public HomeworkVoiceBean getCommentVoice() {
        return commentVoice;
    }

    public void setCommentVoice(HomeworkVoiceBean commentVoice) {
        this.commentVoice = commentVoice;
    }

    public Float getCommentScore() {
        return commentScore;
    }

    public void setCommentScore(Float commentScore) {
        this.commentScore = commentScore;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public void setPublic(boolean aPublic) {
        isPublic = aPublic;
    }

    public boolean isExcellent() {
        return isExcellent;
    }

    public void setExcellent(boolean excellent) {
        isExcellent = excellent;
    }

    public String getEvaluateId() {
        return evaluateId;
    }

    public void setEvaluateId(String evaluateId) {
        this.evaluateId = evaluateId;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(content);
        dest.writeTypedList(photoUrls);
        dest.writeTypedList(voiceUrls);
        dest.writeString(picUrl);
        dest.writeString(studentId);
        dest.writeString(studentName);
        dest.writeString(createTime);
        dest.writeLong(finishTime);
        dest.writeInt(type);
        dest.writeString(commentContent);
        // writeParcelable also records the object's class name, which is why readParcelable in the
        // constructor needs a class loader to find the creator.
        dest.writeParcelable(commentVoice, flags);
        // Writes a presence flag before the score so that null survives the round trip. Null gives
        // byte 0 alone, while 4.5f gives byte 1 followed by 4.5.
        if (commentScore == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(commentScore);
        }
        dest.writeByte((byte) (isPublic ? 1 : 0));
        dest.writeByte((byte) (isExcellent ? 1 : 0));
        dest.writeString(evaluateId);
    }
}
