/*
 * A contact record for students, teachers and parents, held as plain strings and passed between
 * Android components as a Parcelable. The Parcel constructor reads 24 strings in the same fixed
 * order that writeToParcel writes them, so the two methods must change together. Equality and hash
 * codes depend only on dbKey, so beans with the same key count as the same contact even when their
 * other fields differ.
 */
package com.braritor.xxt.common.contacts.dao;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 联系人数据bean
 */
public class ContactsBean implements Parcelable {

    /**
     * Identity of the bean: equals and hashCode look at this field alone.
     */
    private String dbKey;//主键
    /**
     * 成员ID
     */
    private String userId;
    /**
     * 班级ID
     */
    private String classId;
    /**
     * 最后更新时间
     */
    private String lastUpdate;
    /**
     * 性别
     */
    private String sex;
    /**
     * 学生姓名
     */
    private String studentName;
    /**
     * 昵称
     */
    private String userName;
    /**
     * 电话
     */
    private String phone;
    /**
     * 头像地址
     */
    private String picUrl;
    /**
     * 学生分组名称
     */
    private String studentGroupNames;
    /**
     * 学生分组ID
     */
    private String studentGroupIds;
    /**
     * 班级名称
     */
    private String className;

    /**
     * 老师班级（老师所在的班级名称）
     */
    private String teacherClass;

    /**
     * 科组
     */
    private String department;
    /**
     * 科组ID
     */
    private String departmentId;
    /**
     * 是否是课程老师
     */
    private String isTeacher;
    /**
     * 是否是班主任
     */
    private String isHeadTeacher;
    /**
     * 学科
     */
    private String subject;
    /**
     * 职务
     */
    private String position;

    /**
     * 家长性别
     */
    private String parentSex;
    /**
     * 亲属关系
     */
    private String parentType;

    /**
     * 电子邮箱
     */
    private String email;

    /**
     * 学籍号
     */
    private String studentId;
    /**
     * 身份证号
     */
    private String studentIdCard;

    /**
     * The read order does not follow the declaration order: department comes right after picUrl,
     * and className, isTeacher, the group fields and email come last. It must match writeToParcel
     * exactly, or values shift into the wrong fields, for example department landing in className.
     * Null strings that were written come back as null.
     */
    protected ContactsBean(Parcel in) {
        dbKey = in.readString();
        userId = in.readString();
        classId = in.readString();
        lastUpdate = in.readString();
        sex = in.readString();
        studentName = in.readString();
        userName = in.readString();
        phone = in.readString();
        picUrl = in.readString();
        department = in.readString();
        departmentId = in.readString();
        isHeadTeacher = in.readString();
        subject = in.readString();
        position = in.readString();
        teacherClass = in.readString();
        parentSex = in.readString();
        parentType = in.readString();
        studentId = in.readString();
        studentIdCard = in.readString();
        className = in.readString();
        isTeacher = in.readString();
        studentGroupIds = in.readString();
        studentGroupNames = in.readString();
        email = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild a bean from a Parcel. newArray supplies typed
     * arrays for parcelled lists and arrays.
     */
    public static final Creator<ContactsBean> CREATOR = new Creator<ContactsBean>() {
        @Override
        public ContactsBean createFromParcel(Parcel in) {
            return new ContactsBean(in);
        }

        @Override
        public ContactsBean[] newArray(int size) {
            return new ContactsBean[size];
        }
    };

    /**
     * Every field stays null until it is set.
     */
    public ContactsBean() {
    }

    /**
     * Since equality uses only dbKey, a bean built this way can stand in for a full record in
     * equals-based lookups such as List.contains.
     */
    public ContactsBean(String dbKey) {
        this.dbKey = dbKey;
    }

    /**
     * Takes 23 values, in an order that differs from the parcel order. email is not among them and
     * stays null until setEmail is called.
     */
    public ContactsBean(String dbKey, String userId, String classId, String lastUpdate, String sex, String studentName, String userName, String phone, String picUrl, String studentGroupIds, String studentGroupNames, String className, String isTeacher, String department, String departmentId, String isHeadTeacher, String subject, String position, String teacherClass, String parentSex, String parentType, String studentId, String studentIdCard) {
        this.dbKey = dbKey;
        this.userId = userId;
        this.classId = classId;
        this.lastUpdate = lastUpdate;
        this.sex = sex;
        this.studentName = studentName;
        this.userName = userName;
        this.phone = phone;
        this.picUrl = picUrl;
        this.studentGroupIds = studentGroupIds;
        this.studentGroupNames = studentGroupNames;
        this.className = className;
        this.isTeacher = isTeacher;
        this.department = department;
        this.departmentId = departmentId;
        this.isHeadTeacher = isHeadTeacher;
        this.subject = subject;
        this.position = position;
        this.teacherClass = teacherClass;
        this.parentSex = parentSex;
        this.parentType = parentType;
        this.studentId = studentId;
        this.studentIdCard = studentIdCard;
    }

    public String getDbKey() {
        return dbKey;
    }

    public void setDbKey(String dbKey) {
        this.dbKey = dbKey;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getIsHeadTeacher() {
        return isHeadTeacher;
    }

    public void setIsHeadTeacher(String isHeadTeacher) {
        this.isHeadTeacher = isHeadTeacher;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getTeacherClass() {
        return teacherClass;
    }

    public void setTeacherClass(String teacherClass) {
        this.teacherClass = teacherClass;
    }

    public String getParentSex() {
        return parentSex;
    }

    public void setParentSex(String parentSex) {
        this.parentSex = parentSex;
    }

    public String getParentType() {
        return parentType;
    }

    public void setParentType(String parentType) {
        this.parentType = parentType;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getStudentIdCard() {
        return studentIdCard;
    }

    public void setStudentIdCard(String studentIdCard) {
        this.studentIdCard = studentIdCard;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * Stored as a raw string; no code in this class interprets its value.
     */
    public String getIsTeacher() {
        return isTeacher;
    }

    public void setIsTeacher(String isTeacher) {
        this.isTeacher = isTeacher;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public boolean equals(Object obj) {
        // Beans are equal only when they are the same instance or both carry equal non-null
        // dbKeys. For example, new ContactsBean("7").equals(new ContactsBean("7")) is true. Two
        // distinct beans with null keys are never equal.
        boolean flag = false;
        if (this == obj) {
            return true;
        }
        if (obj instanceof ContactsBean) {
            ContactsBean anotherBean = (ContactsBean) obj;
            flag = dbKey != null && dbKey.equals(anotherBean.getDbKey());
        }
        return flag;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: a null key hashes to 0, and equal keys give equal hashes.
        return dbKey == null ? 0 : dbKey.hashCode();
    }

    @Override
    public String toString() {
        // Only five fields are printed; phone, email and ID numbers are left out of the string.
        return "ContactsBean{" +
                "userId='" + userId + '\'' +
                ", studentName='" + studentName + '\'' +
                ", userName='" + userName + '\'' +
                ", department='" + department + '\'' +
                ", studentId='" + studentId + '\'' +
                '}';
    }

    public String getStudentGroupIds() {
        return studentGroupIds;
    }

    public void setStudentGroupIds(String studentGroupIds) {
        this.studentGroupIds = studentGroupIds;
    }

    public String getStudentGroupNames() {
        return studentGroupNames;
    }

    public void setStudentGroupNames(String studentGroupNames) {
        this.studentGroupNames = studentGroupNames;
    }

    @Override
    public int describeContents() {
        // 0 because the bean carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dbKey);
        dest.writeString(userId);
        dest.writeString(classId);
        dest.writeString(lastUpdate);
        dest.writeString(sex);
        dest.writeString(studentName);
        dest.writeString(userName);
        dest.writeString(phone);
        dest.writeString(picUrl);
        dest.writeString(department);
        dest.writeString(departmentId);
        dest.writeString(isHeadTeacher);
        dest.writeString(subject);
        dest.writeString(position);
        dest.writeString(teacherClass);
        dest.writeString(parentSex);
        dest.writeString(parentType);
        dest.writeString(studentId);
        dest.writeString(studentIdCard);
        dest.writeString(className);
        dest.writeString(isTeacher);
        dest.writeString(studentGroupIds);
        dest.writeString(studentGroupNames);
        dest.writeString(email);
    }
}
