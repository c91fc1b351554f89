/*
 * A Parcelable holder for a student's name and ids, an image URL, an apply detail, day and type,
 * and a class id, with a getter and setter for each. writeToParcel and the Parcel constructor move
 * the eight fields in one fixed order. Id is a boxed Long sent with writeValue so that null
 * survives, while ApplyType is a primitive int.
 */
package com.braritor.xxt.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AttendanceBean implements Parcelable {
    private String studentName;
    /**
     * Boxed, so it can be absent. writeValue and readValue carry a null across the parcel, which
     * writeLong and readLong could not.
     */
    private Long Id;
    private String studentId;
    private String ImageUrl;
    private String ApplyDetail;
    private String ApplyDay;
    /**
     * Primitive, so it is 0 after the no-arg constructor and can never be null.
     */
    private int ApplyType;
    private String classId;

    /**
     * Fills all eight fields. The parameter order matches both the field declarations and the
     * parcel order.
     */
    public AttendanceBean(String studentName, Long Id, String studentId, String ImageUrl, String ApplyDetail, String ApplyDay, int ApplyType, String classId){
        this.studentName = studentName;
        this.Id = Id;
        this.studentId = studentId;
        this.ImageUrl = ImageUrl;
        this.ApplyDetail = ApplyDetail;
        this.ApplyDay = ApplyDay;
        this.ApplyType = ApplyType;
        this.classId = classId;
    }

    /**
     * Leaves the strings and Id null and ApplyType 0 until the setters are called.
     */
    public AttendanceBean() {
    }

    protected AttendanceBean(Parcel in) {
        this.studentName = in.readString();
        // readValue returns Object, hence the cast. If the read order drifts from the write order,
        // a String read into this slot fails the cast.
        this.Id = (Long) in.readValue(Long.class.getClassLoader());
        this.studentId = in.readString();
        this.ImageUrl = in.readString();
        this.ApplyDetail = in.readString();
        this.ApplyDay = in.readString();
        this.ApplyType = in.readInt();
        this.classId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write has a matching read at the same position in AttendanceBean(Parcel), so both
        // must change together.
        dest.writeString(this.studentName);
        dest.writeValue(this.Id);
        dest.writeString(this.studentId);
        dest.writeString(this.ImageUrl);
        dest.writeString(this.ApplyDetail);
        dest.writeString(this.ApplyDay);
        dest.writeInt(this.ApplyType);
        dest.writeString(this.classId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild instances from a Parcel through the protected constructor; newArray
     * returns an array of null slots.
     */
    public static final Creator<AttendanceBean> CREATOR = new Creator<AttendanceBean>() {
        @Override
        public AttendanceBean createFromParcel(Parcel in) {
            return new AttendanceBean(in);
        }

        @Override
        public AttendanceBean[] newArray(int size) {
            return new AttendanceBean[size];
        }
    };

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public Long getId() {
        return Id;
    }

    public void setId(Long Id) {
        this.Id = Id;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String ImageUrl) {
        this.ImageUrl = ImageUrl;
    }

    public String getApplyDetail() {
        return ApplyDetail;
    }

    public void setApplyDetail(String ApplyDetail) {
        this.ApplyDetail = ApplyDetail;
    }

    public String getApplyDay() {
        return ApplyDay;
    }

    public void setApplyDay(String ApplyDay) {
        this.ApplyDay = ApplyDay;
    }

    public int getApplyType() {
        return ApplyType;
    }

    public void setApplyType(int ApplyType) {
        this.ApplyType = ApplyType;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

}
