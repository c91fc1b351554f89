/*
 * Marker event with no fields; its type alone signals subscribers.
 */
package com.braritor.xxt.common.event;

public class UpdateShareFileEvent {
    //更新共享文件页面的文件列表
}
