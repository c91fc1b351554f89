package com.braritor.xxt.album.common;

/**
 * 相册模块常量
 */
public class AlbumConstant {
    /**
     * Tab labels of the album pages: photos first, videos second, as the pages add their fragments.
     */
    public static final String[] SCHOOL_LIFE_TAB_TEXT = {"照片", "视频"};
    public static final String[] CLASS_TIME_TAB_TEXT = {"照片", "视频"};
}
