/*
 * Fieldless marker event; its type alone tells subscribers to refresh the student red-dot count.
 */
package com.braritor.xxt.clazz.homework.common.event;

/**
 * 更新学生作业红点数 事件
 */

public class UpdateStuHomeworkRedCountEvent {

    public UpdateStuHomeworkRedCountEvent() {
    }

}
