/*
 * Data holder for the outcome of grading one submission: a success flag and the submission id that
 * correctHomeworkEvent matches against bean ids.
 */
package com.braritor.xxt.clazz.homework.common.event;

/**
 * 批改事件，包含批改是否成功和批改ID
 */
public class HomeworkCorrectEvent {
    public boolean isSuccess;
    public String homeworkSubmitId;

    public HomeworkCorrectEvent(boolean isSuccess, String homeworkSubmitId) {
        this.isSuccess = isSuccess;
        this.homeworkSubmitId = homeworkSubmitId;
    }

}
