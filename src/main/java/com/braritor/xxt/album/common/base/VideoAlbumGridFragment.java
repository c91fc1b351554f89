/*
 * Video album grid that supplies only the video no-data text and image, leaving paging to the base
 * classes.
 */
package com.braritor.xxt.album.common.base;

import com.braritor.xxt.R;

/**
 * 视频相册的基类
 */
public abstract class VideoAlbumGridFragment extends AlbumGridFragment {

    @Override
    protected String getNoDataMsg() {
        return "暂无视频发布，点击重新加载";
    }

    @Override
    protected int getNoDataImgResource() {
        return R.drawable.base_video_null;
    }

}
