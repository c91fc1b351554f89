/*
 * Fieldless marker event; its type alone tells subscribers to refresh the teacher red-dot count.
 */
package com.braritor.xxt.clazz.homework.common.event;

/**
 * 更新老师作业红点数 事件
 */

public class UpdateTeaHomeworkRedCountEvent {

    public UpdateTeaHomeworkRedCountEvent() {
    }

}
