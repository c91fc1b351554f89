/*
 * Marker event with no fields; its type alone signals subscribers.
 */
package com.braritor.xxt.common.event;

public class UpdateParCircleEvent {
    //更新家长社区页面的红点
}
