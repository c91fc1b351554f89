/*
 * A list item pairing an album with one of its photos; it has getters only, so nothing here
 * changes either part.
 */
package com.braritor.xxt.album.common.bean;

import com.braritor.xxt.base.net.Gsonable;

/**
 * 班级相册列表的一项：相册信息和它的一张照片（用作封面）
 */
public class ClazzAlbumInfos implements Gsonable {

    private AlbumInfoBean albumInfo;
    private AlbumImageBean photoInfo;

    public AlbumInfoBean getAlbumInfo() {
        return albumInfo;
    }

    public AlbumImageBean getPhotoInfo() {
        return photoInfo;
    }
}
