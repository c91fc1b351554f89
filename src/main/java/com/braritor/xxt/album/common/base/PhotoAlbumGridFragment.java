/*
 * Photo album grid that starts paging at page 1 and shows photo-specific no-data text and image.
 */
package com.braritor.xxt.album.common.base;

import android.os.Bundle;

import com.braritor.xxt.R;

public abstract class PhotoAlbumGridFragment extends AlbumGridFragment {

    @Override
    protected void init(Bundle savedInstanceState) {
        // Runs first, so the start page set below overrides any value set by the base classes.
        super.init(savedInstanceState);
        // 初始页号为1，用于获取数据
        mStartPageNum = 1;
    }

    @Override
    protected String getNoDataMsg() {
        return "暂无照片发布，点击重新加载";
    }

    @Override
    protected int getNoDataImgResource() {
        return R.drawable.album_photo_nodata;
    }
}
