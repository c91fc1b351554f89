/*
 * Read-only teacher contact: id, name, phone, picture link, sex, class id, a last update string, a
 * student name and a head teacher flag. It also holds five lists for departments, department ids,
 * positions, subjects and classes taught. Getters return fields as is, and lists by reference.
 */
package com.braritor.xxt.common.contacts.dao;

import com.braritor.xxt.base.net.Gsonable;

import java.util.List;

/**
 * 服务器通讯录中的一位教师
 */
public class TecContactBean implements Gsonable {

    private String id;
    private String name;
    private String phone;
    private String picUrl;
    private String sex;
    private String classId;
    private String lastUpdate;
    private String studentName;
    /**
     * Primitive boolean, so an unset value reads as false, not null.
     */
    private boolean isHeadTeacher;
    /**
     * department and departmentId are separate parallel lists, and nothing here ties their sizes
     * together.
     */
    private List<String> department;
    private List<String> departmentId;
    private List<String> position;
    private List<String> subject;
    private List<String> teacherClass;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getSex() {
        return sex;
    }

    public String getClassId() {
        return classId;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public String getStudentName() {
        return studentName;
    }

    public boolean isHeadTeacher() {
        return isHeadTeacher;
    }

    public List<String> getDepartment() {
        return department;
    }

    public List<String> getDepartmentId() {
        return departmentId;
    }

    public List<String> getPosition() {
        return position;
    }

    public List<String> getSubject() {
        return subject;
    }

    public List<String> getTeacherClass() {
        return teacherClass;
    }
}
