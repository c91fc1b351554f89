/*
 * A data object for one application record that Gson can fill and that is passed between
 * components as a Parcelable. SerializedName maps the JSON names id, status, reason and type to
 * applyId, applyStatus, applyDetails and applyType. writeToParcel and the Parcel constructor
 * handle the fields in the same fixed order, and that shared order is what keeps them in step.
 * applyStatus travels as a plain int, so a null status cannot survive a parcel round trip.
 */
package com.braritor.xxt.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.braritor.xxt.base.net.Gsonable;

import java.util.List;

public class ApplyBean implements Parcelable, Gsonable {

    /**
     * 申请的id
     */
    @SerializedName("id")
    private String applyId;
    /**
     * 申请的状态
     */
    @SerializedName("status")
    private Integer applyStatus;
    /**
     * 申请的具体内容
     */
    @SerializedName("reason")
    private String applyDetails;
    /**
     * 申请类型
     */
    @SerializedName("type")
    private String applyType;
    /**
     * From here on the fields carry no SerializedName, so with Gson's default naming they match
     * JSON keys spelled exactly like the field names.
     */
    private String parentId;
    private String readStatus;
    private String parentName;
    private String picUrl;
    private String teacherName;
    private String teacherId;
    private String studentName;
    private String rejectReason;
    private String applyTime;
    private String clazzId;
    /**
     * 是student 还是 Teacher
     */
    private String fromOrTo;
    private String studentId;
    /**
     * Written with writeStringList and read with createStringArrayList, so a null list comes back
     * as null and a list comes back as a new ArrayList.
     */
    private List<String> urls;
    private String clazzName;

    /**
     * Leaves every field null.
     */
    public ApplyBean() {
    }

    /**
     * Sets only applyId; every other field stays null.
     */
    public ApplyBean(String applyId) {
        this.applyId = applyId;
    }

    /**
     * Sets every field except urls, which stays null until setUrls is called.
     */
    public ApplyBean(String applyId, Integer applyStatus, String applyDetails,
                     String applyType, String parentId, String readStatus, String parentName,
                     String picUrl, String teacherName, String teacherId, String studentName,
                     String rejectReason, String applyTime, String clazzId, String fromOrTo,
                     String studentId,
                     String clazzName) {
        this.applyId = applyId;
        this.applyStatus = applyStatus;
        this.applyDetails = applyDetails;
        this.applyType = applyType;
        this.parentId = parentId;
        this.readStatus = readStatus;
        this.parentName = parentName;
        this.picUrl = picUrl;
        this.teacherName = teacherName;
        this.teacherId = teacherId;
        this.studentName = studentName;
        this.rejectReason = rejectReason;
        this.applyTime = applyTime;
        this.clazzId = clazzId;
        this.fromOrTo = fromOrTo;
        this.studentId = studentId;
        this.clazzName = clazzName;
    }

    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    /**
     * Can be null when the JSON had no status or the bean was built without one. After
     * writeToParcel runs on this instance it returns 0 instead.
     */
    public Integer getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(Integer applyStatus) {
        this.applyStatus = applyStatus;
    }

    public String getApplyDetails() {
        return applyDetails;
    }

    public void setApplyDetails(String applyDetails) {
        this.applyDetails = applyDetails;
    }

    public String getApplyType() {
        return applyType;
    }

    public void setApplyType(String applyType) {
        this.applyType = applyType;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(String readStatus) {
        this.readStatus = readStatus;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getClazzId() {
        return clazzId;
    }

    public void setClazzId(String clazzId) {
        this.clazzId = clazzId;
    }

    public String getFromOrTo() {
        return fromOrTo;
    }

    public void setFromOrTo(String fromOrTo) {
        this.fromOrTo = fromOrTo;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getClazzName() {
        return clazzName;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it also change this bean.
     */
    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    public void setClazzName(String clazzName) {
        this.clazzName = clazzName;
    }

    @Override
    public String toString() {
        // Concatenates the fields into one line; null values print as "null".
        return "ApplyBean{" +
                "applyId='" + applyId + '\'' +
                ", applyStatus=" + applyStatus +
                ", applyDetails='" + applyDetails + '\'' +
                ", applyType='" + applyType + '\'' +
                ", parentId='" + parentId + '\'' +
                ", readStatus='" + readStatus + '\'' +
                ", parentName='" + parentName + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", teacherName='" + teacherName + '\'' +
                ", studentName='" + studentName + '\'' +
                ", rejectReason='" + rejectReason + '\'' +
                ", applyTime='" + applyTime + '\'' +
                ", clazzId='" + clazzId + '\'' +
                ", fromOrTo='" + fromOrTo + '\'' +
                ", studentId='" + studentId + '\'' +
                ", urls=" + urls +
                ", clazzName='" + clazzName + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in ApplyBean(Parcel) field for field. Adding,
        // removing or moving one write without the matching read shifts every later value into the
        // wrong field.
        dest.writeString(this.applyId);
        // writeInt takes a primitive, so unboxing a null status would throw. The null is therefore
        // replaced with 0 in this bean itself, which also changes what getApplyStatus returns
        // afterwards.
        if (this.applyStatus == null) {
            this.applyStatus = 0;
        }
        dest.writeInt(this.applyStatus);
        dest.writeString(this.applyDetails);
        dest.writeString(this.applyType);
        dest.writeString(this.parentId);
        dest.writeString(this.readStatus);
        dest.writeString(this.parentName);
        dest.writeString(this.picUrl);
        dest.writeString(this.teacherName);
        dest.writeString(this.teacherId);
        dest.writeString(this.studentName);
        dest.writeString(this.rejectReason);
        dest.writeString(this.applyTime);
        dest.writeString(this.clazzId);
        dest.writeString(this.fromOrTo);
        dest.writeString(this.studentId);
        // urls sits between studentId and clazzName here, the same slot it is read from.
        dest.writeStringList(this.urls);
        dest.writeString(this.clazzName);
    }

    protected ApplyBean(Parcel in) {
        this.applyId = in.readString();
        // Autoboxes the int, so a status that was null before writing arrives as 0.
        this.applyStatus = in.readInt();
        this.applyDetails = in.readString();
        this.applyType = in.readString();
        this.parentId = in.readString();
        this.readStatus = in.readString();
        this.parentName = in.readString();
        this.picUrl = in.readString();
        this.teacherName = in.readString();
        this.teacherId = in.readString();
        this.studentName = in.readString();
        this.rejectReason = in.readString();
        this.applyTime = in.readString();
        this.clazzId = in.readString();
        this.fromOrTo = in.readString();
        this.studentId = in.readString();
        this.urls = in.createStringArrayList();
        this.clazzName = in.readString();
    }

    /**
     * Android uses this to rebuild ApplyBean instances. createFromParcel goes through the
     * protected Parcel constructor, and newArray returns an array of null slots.
     */
    public static final Creator<ApplyBean> CREATOR = new Creator<ApplyBean>() {
        @Override
        public ApplyBean createFromParcel(Parcel source) {
            return new ApplyBean(source);
        }

        @Override
        public ApplyBean[] newArray(int size) {
            return new ApplyBean[size];
        }
    };
}
