/*
 * Result holder for a student's homework submission: success flag, homework id and a message, all
 * public fields filled by the constructor.
 */
package com.braritor.xxt.clazz.homework.common.event;

/**
 * 学生提交作业结果事件
 */

public class StuSubmitHomeworkEvent {
    public boolean isSuccess;
    public String homeworkId;
    public String message;

    public StuSubmitHomeworkEvent(boolean isSuccess, String homeworkId,String message) {
        this.isSuccess = isSuccess;
        this.homeworkId = homeworkId;
        this.message = message;
    }
}
