package com.braritor.xxt.clazz.homework.oldhomework.event;

/**
 * 表示作业提交失败
 */
public class SubHomeworkErrorEvent {
}
