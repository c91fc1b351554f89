/*
 * Marker event with no fields; its type alone signals subscribers.
 */
package com.braritor.xxt.common.event;

public class UpdateShareBVEvent {
    //更新共享文件和公共资源页面
}
