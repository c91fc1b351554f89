/*
 * Event with no payload that makes ExamPhotoFragment clear and reload its photo list.
 */
package com.braritor.xxt.album.classtime.event;

public class RequestExamineListRefreshEvent {
    /*
     * 不需要数据
     */
}
