/*
 * Feeds pages of an album's videos to the list base class directly from the server, with no local
 * cache.
 */
package com.braritor.xxt.album.common.grid;

import com.seldaro.imagepicker.list.base.BaseListModel;
import com.braritor.xxt.album.common.bean.AlbumInfoBean;
import com.braritor.xxt.album.common.bean.VideoBean;

import java.util.List;

public class VideoGridModel extends BaseListModel<VideoBean> {

    private AlbumInfoBean mAlbumInfoBean;

    public VideoGridModel(AlbumInfoBean albumInfoBean) {
        this.mAlbumInfoBean = albumInfoBean;
    }

    @Override
    public List<VideoBean> onPreRefresh() throws Throwable {
        // No local copy is kept, so nothing is supplied before the refresh fetch.
        return null;
    }

    @Override
    public List<VideoBean> onLoadMore(int currentPage, int size) throws Throwable {
        return AlbumApi.getVideosList(mAlbumInfoBean.getAlbumId(), currentPage, size);
    }

    @Override
    public List<VideoBean> onRefresh(int currentPage, int size) throws Throwable {
        // Refresh makes the same request as onLoadMore, with whatever page and size the base class
        // passes.
        return AlbumApi.getVideosList(mAlbumInfoBean.getAlbumId(), currentPage, size);
    }
}
