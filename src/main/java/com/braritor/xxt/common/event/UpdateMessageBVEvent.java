/*
 * Marker event with no fields; its type alone signals subscribers.
 */
package com.braritor.xxt.common.event;

public class UpdateMessageBVEvent {
    //更新个人中心页面的通知的红点
}
