package com.braritor.xxt.album.common.event;

/**
 * 请求刷新图片列表
 */

public class RequestPhotosListRefreshEvent {
}
