/*
 * One video read from server JSON. Its id, name, thumbnail and video URLs are read-only; only the
 * library id can be set after parsing.
 */
package com.braritor.xxt.album.common.bean;

import com.braritor.xxt.base.net.Gsonable;

/**
 * 视频库中的一个视频：hintUrl 为缩略图，rawUrl 为视频地址
 */
public class VideoBean implements Gsonable {

    private String videoId;
    private String name;
    private String hintUrl;
    private String rawUrl;
    private String videoLibId;

    public String getVideoId() {
        return videoId;
    }

    public String getName() {
        return name;
    }

    public String getHintUrl() {
        return hintUrl;
    }

    public String getRawUrl() {
        return rawUrl;
    }

    public void setVideoLibId(String videoLibId) {
        this.videoLibId = videoLibId;
    }
}
