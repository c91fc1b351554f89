/*
 * Supplies pages of one album's photos to the list base class, using a local store as a cache. A
 * pre-refresh returns the rows stored for the album. A refresh fetches the requested page,
 * replaces the stored rows with it and returns it. Loading more fetches further pages without
 * storing them. Subclasses choose the store through getDaoService.
 */
package com.braritor.xxt.album.common.grid;

import android.content.Context;

import com.evsatro.mothership.dao.MSDaoService;
import com.seldaro.imagepicker.list.base.BaseListModel;
import com.braritor.xxt.album.common.bean.AlbumImageBean;
import com.braritor.xxt.album.common.bean.AlbumInfoBean;
import com.braritor.xxt.bean.generated.AlbumImageBeanDao;

import java.util.List;

public abstract class PhotoGridModel extends BaseListModel<AlbumImageBean> {
    private MSDaoService mMSDaoService;
    private AlbumInfoBean mAlbumInfoBean;


    public PhotoGridModel(Context context, AlbumInfoBean albumInfoBean) {
        // getDaoService is called from the constructor, so a subclass implementation runs before
        // that subclass's own fields are initialized and can rely only on the context passed in.
        this.mMSDaoService = getDaoService(context);
        this.mAlbumInfoBean = albumInfoBean;
    }

    protected abstract MSDaoService getDaoService(Context context);

    /**
     * 先去读取本地数据库中的数据
     */
    @Override
    public List<AlbumImageBean> onPreRefresh() throws Throwable {
        return queryLocalAlbum();
    }

    @Override
    public List<AlbumImageBean> onLoadMore(int page, int pCount) throws Throwable {
        return AlbumApi.getPhotosList(mAlbumInfoBean.getAlbumId(), page, pCount);
    }

    @Override
    public List<AlbumImageBean> onRefresh(int page, int pCount) throws Throwable {
        // The fetch comes first, so if it throws, the local rows stay as they were.
        List<AlbumImageBean> pPhotosList = AlbumApi.getPhotosList(mAlbumInfoBean.getAlbumId(), page, pCount);
        deleteLocalAlbum();
        // Only this page is cached, because onLoadMore stores nothing. The next pre-refresh
        // therefore shows just the last refreshed page.
        for (int i = 0; i < pPhotosList.size(); i++) {
            mMSDaoService.insert(pPhotosList.get(i));
        }
        return pPhotosList;
    }

    /**
     * 删除本地相册
     */
    private void deleteLocalAlbum() {
        // Rows are deleted one by one, and only those matching this album. Other albums' rows are
        // kept.
        List<AlbumImageBean> pDeleteList = queryLocalAlbum();
        for (int i = 0; i < pDeleteList.size(); i++) {
            mMSDaoService.delete(pDeleteList.get(i));
        }
    }

    /**
     * 查询本地相册
     *
     * @return 查询结果
     */
    private List<AlbumImageBean> queryLocalAlbum() {
        return mMSDaoService.query(AlbumImageBean.class).where(AlbumImageBeanDao.Properties.AlbumId.eq(mAlbumInfoBean
                .getAlbumId())).list();
    }

}
