/*
 * Pages a class's video albums from the server and mirrors them in the local database, so stored
 * albums can appear before the first request. onRefresh fetches a page and then replaces the
 * stored rows with it, onLoadMore appends a page, and changeClass switches class and empties the
 * store.
 */
package com.braritor.xxt.album.classtime.album;

import android.content.Context;

import com.evsatro.mothership.dao.MSDaoService;
import com.seldaro.imagepicker.list.base.BaseListModel;
import com.braritor.xxt.album.common.bean.AlbumInfoBean;
import com.braritor.xxt.bean.generated.AlbumInfoBeanDao;
import com.braritor.xxt.common.dao.UserManager;

import java.util.List;

class VideoModel extends BaseListModel<AlbumInfoBean> {

    private String mClassId;
    private MSDaoService mMSDaoService;

    public VideoModel(Context context, String mClassId) {
        mMSDaoService = UserManager.getInstance(context).getDefaultDaoService();
        this.mClassId = mClassId;
    }

    @Override
    public List<AlbumInfoBean> onPreRefresh() throws Throwable {
        return queryLocalAlbum();
    }

    @Override
    public List<AlbumInfoBean> onLoadMore(int page, int limit) throws Throwable {
        List<AlbumInfoBean> result = ClassTimeApi.getVideoAlbums(mClassId, page, limit);
        insertLocalAlbum(result);
        return result;
    }

    @Override
    public List<AlbumInfoBean> onRefresh(int page, int limit) throws Throwable {
        List<AlbumInfoBean> result = ClassTimeApi.getVideoAlbums(mClassId, page, limit);
        // The stored rows are dropped only after the fetch returns, so a failed request leaves the
        // old cache in place.
        deleteLocalAlbum();
        insertLocalAlbum(result);
        return result;
    }

    /**
     * 删除原本保存在本地的相册
     */
    private void deleteLocalAlbum(){
        List<AlbumInfoBean> pDeleteList = queryLocalAlbum();
        for (int i = 0; i < pDeleteList.size(); i++) {
            mMSDaoService.delete(pDeleteList.get(i));
        }

    }

    private void insertLocalAlbum(List<AlbumInfoBean> result){
        // All rows of one page are inserted inside a single transaction.
        mMSDaoService.runInTx(()->{
            for (AlbumInfoBean bean:result
                 ) {
                mMSDaoService.insert(bean);
            }
        });
    }

    /**
     * Selects every stored AlbumInfoBean whose Type is 2, with no class filter.
     */
    private List<AlbumInfoBean> queryLocalAlbum(){
        return mMSDaoService.query(AlbumInfoBean.class)
                .where(AlbumInfoBeanDao.Properties.Type.eq(2))
                .list();
    }

    public void changeClass(String classId) {
        this.mClassId = classId;
        // Clearing here keeps onPreRefresh from showing the previous class's albums.
        deleteLocalAlbum();
    }
}
