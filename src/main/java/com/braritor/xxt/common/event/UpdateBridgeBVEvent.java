/*
 * Marker event with no fields; its type alone signals subscribers.
 */
package com.braritor.xxt.common.event;

public class UpdateBridgeBVEvent {
    //更新校园桥页面的红点
}
