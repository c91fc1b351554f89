/*
 * Event object carrying the result string returned when a homework submission succeeds.
 */
package com.braritor.xxt.clazz.homework.oldhomework.event;

/**
 * 表示作业提交成功
 */
public class SubHomeworkSuccessEvent {
    public String mResult;    //作业提交成功的返回结果

    public SubHomeworkSuccessEvent(String result) {
        mResult = result;
    }
}
