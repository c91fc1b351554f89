/*
 * Marker event with no fields; its type alone signals subscribers.
 */
package com.braritor.xxt.common.event;

public class UpdateExamBVEvent {
    //更新未考试的红点
}
