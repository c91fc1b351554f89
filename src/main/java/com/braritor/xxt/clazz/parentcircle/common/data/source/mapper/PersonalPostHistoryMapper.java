package com.braritor.xxt.clazz.parentcircle.common.data.source.mapper;

import com.braritor.xxt.bean.ParentCircleListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One user's post history: the header (name, avatar, teacher or not) and the posts, newest first.
 * The list is never null, so callers can clear and refill it in place.
 */
public class PersonalPostHistoryMapper {

    private String userName;
    private String userAvatar;
    private boolean teacher;
    private List<ParentCircleListBean> personalPostHistoryList = new ArrayList<>();

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public boolean isTeacher() {
        return teacher;
    }

    public void setTeacher(Boolean teacher) {
        this.teacher = teacher != null && teacher;
    }

    public List<ParentCircleListBean> getPersonalPostHistoryList() {
        return personalPostHistoryList;
    }

    public void setPersonalPostHistoryList(List<ParentCircleListBean> personalPostHistoryList) {
        this.personalPostHistoryList = personalPostHistoryList;
    }
}
