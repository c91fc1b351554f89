/*
 * Holds one parsed schedule result: the list of courses and its comment string. Both fields are
 * null after the no-arg constructor, and the list reference is stored as given, not copied.
 */
package com.braritor.xxt.clazz.schedule.common;

import java.util.List;

public class CourserListBean {
    private List<CourseBean> courseList;
    private String comment;

    public CourserListBean(){}
    public CourserListBean(List<CourseBean> courseList, String comment) {
        this.courseList = courseList;
        this.comment = comment;
    }

    public List<CourseBean> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<CourseBean> courseList) {
        this.courseList = courseList;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
