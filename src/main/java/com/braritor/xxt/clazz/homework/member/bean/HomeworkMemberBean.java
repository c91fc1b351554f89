/*
 * Exposes one class member's homework entry through getters only, so its fields keep their
 * defaults, null and 0, unless filled by other means.
 */
package com.braritor.xxt.clazz.homework.member.bean;

import com.braritor.xxt.base.net.Gsonable;

/**
 * 作业的一个班级成员：学生id、名字、头像（相对地址），及完成作业用时（秒，0 表示无提交）
 */
public class HomeworkMemberBean implements Gsonable {

    private String studentId;
    private String name;
    private String avatar;
    private long finishTime;

    public String getStudentId() {
        return studentId;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getFinishTime() {
        return finishTime;
    }
}
