/*
 * Outcome of a teacher's homework upload: a success flag, plus a message taken from the msg
 * parameter.
 */
package com.braritor.xxt.clazz.homework.common.event;

/**
 *   老师上传作业结果事件
 */
public class TeaUploadHomeworkEvent {
    public boolean isSuccess;
    public String message;


    public TeaUploadHomeworkEvent(boolean isSuccess, String msg) {
        this.isSuccess = isSuccess;
        this.message = msg;

    }

}
