package com.braritor.xxt.clazz.homework.oldhomework.event;

/**
 * 表示作业有更新
 */
public class UpdateHomeworkEvent {

}
