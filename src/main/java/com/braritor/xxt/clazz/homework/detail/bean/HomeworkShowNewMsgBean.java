/*
 * An empty class with no fields or methods.
 */
package com.braritor.xxt.clazz.homework.detail.bean;

public class HomeworkShowNewMsgBean {
}
