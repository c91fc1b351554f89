/*
 * Carries no data; its type alone is the message.
 */
package com.braritor.xxt.album.classtime;

/**
 * 刷新相册列表的事件
 *
 */
public class OnPhotoAlbumsRefreshEvent {
    public OnPhotoAlbumsRefreshEvent() {
    }
}
