package com.braritor.xxt.clazz.homework.oldhomework.event;

/**
 * 通知作业列表更新数据
 */
public class HomeworkUpdateEvent {
}
