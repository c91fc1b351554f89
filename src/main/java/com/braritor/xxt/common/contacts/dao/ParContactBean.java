/*
 * Read-only contact record that combines a parent's id, name, phone, sex, type and picture link
 * with one student's id, id card, name and sex. It also holds the class id, a last update string
 * and the student's group ids and names. Each getter returns its field as is, so unset fields are
 * null and the group lists are handed out by reference.
 */
package com.braritor.xxt.common.contacts.dao;

import com.braritor.xxt.base.net.Gsonable;

import java.util.List;

/**
 * 服务器通讯录中的一位家长（按学生，一位家长有几个孩子就有几条）
 */
public class ParContactBean implements Gsonable {

    private String parentId;
    private String parentName;
    private String parentPhone;
    private String parentSex;
    private String parentType;
    private String picUrl;
    private String clazzId;
    private String lastUpdate;
    private String studentId;
    private String studentIdCard;
    private String studentName;
    private String studentSex;
    /**
     * Ids and names come as two parallel lists, and nothing here checks that their sizes match.
     */
    private List<String> studentGroupIds;
    private List<String> studentGroupNames;

    public String getParentId() {
        return parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public String getParentPhone() {
        return parentPhone;
    }

    public String getParentSex() {
        return parentSex;
    }

    public String getParentType() {
        return parentType;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getClazzId() {
        return clazzId;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getStudentIdCard() {
        return studentIdCard;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getStudentSex() {
        return studentSex;
    }

    public List<String> getStudentGroupIds() {
        return studentGroupIds;
    }

    public List<String> getStudentGroupNames() {
        return studentGroupNames;
    }
}
