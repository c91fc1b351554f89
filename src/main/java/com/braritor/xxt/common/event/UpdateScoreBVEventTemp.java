/*
 * Marker event with no fields; its type alone signals subscribers.
 */
package com.braritor.xxt.common.event;

public class UpdateScoreBVEventTemp {
    //更新成绩页面的小红点
}
