/*
 * A video library read from server JSON, with getters only. The AlbumInfoBean constructor turns
 * its id, name, thumbnail URL and video count into an album's id, name, cover and child count, and
 * copies both times as they are.
 */
package com.braritor.xxt.album.common.bean;

import com.braritor.xxt.base.net.Gsonable;

/**
 * 视频库（视频相册），由 {@link AlbumInfoBean#AlbumInfoBean(VideoLibraryBean)} 转成相册显示
 */
public class VideoLibraryBean implements Gsonable {

    private String id;
    private String name;
    private String hintUrl;
    private Integer videoCount;
    private String createTime;
    private String updateTime;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHintUrl() {
        return hintUrl;
    }

    public Integer getVideoCount() {
        return videoCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
