package com.braritor.xxt.album.classtime.event;

/**
 * 当需要刷新相册列表的时候，通过EventBus发送此消息
 */
public class RequestAlbumListRefreshEvent {
    /*
     * 不需要数据
     */
}
