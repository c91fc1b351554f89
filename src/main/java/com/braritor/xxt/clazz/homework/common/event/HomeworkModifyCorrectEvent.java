/*
 * Fieldless marker event; the correction activity posts it after grading a passed-in list.
 */
package com.braritor.xxt.clazz.homework.common.event;

/**
 * 当作业的批改发生变化
 */

public class HomeworkModifyCorrectEvent {

    public HomeworkModifyCorrectEvent() {

    }
}
