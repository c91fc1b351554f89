/*
 * Supplies a class's album list to a paged list and keeps a local database copy. A refresh first
 * returns the stored albums, then fetches the page from the server and replaces the stored rows
 * with it, while loading more adds the fetched page to the store. Stored rows are selected by type
 * 1, the value ClassTimeCommonApi sets on each album, and changeClass clears them when the class
 * changes.
 */
package com.braritor.xxt.album.classtime;

import android.content.Context;

import com.evsatro.mothership.dao.MSDaoService;
import com.seldaro.imagepicker.list.base.BaseListModel;
import com.braritor.xxt.album.common.bean.AlbumInfoBean;
import com.braritor.xxt.bean.generated.AlbumInfoBeanDao;
import com.braritor.xxt.common.dao.UserManager;

import java.util.List;

public class ClassTimePhotoAlbumModel extends BaseListModel<AlbumInfoBean> {
    private String mClassId;
    private MSDaoService mMSDaoService;

    public ClassTimePhotoAlbumModel(Context context, String classId) {
        mMSDaoService = UserManager.getInstance(context).getDaoService();
        mClassId = classId;
    }

    @Override
    public List<AlbumInfoBean> onPreRefresh() throws Throwable {
        return queryLocalAlbum();
    }

    @Override
    public List<AlbumInfoBean> onLoadMore(int currentPage, int size) throws Throwable {
        List<AlbumInfoBean> result = ClassTimeCommonApi.getPhotoAlbums(mClassId, currentPage, size);
        insertLocalAlbum(result);
        return result;
    }

    @Override
    public List<AlbumInfoBean> onRefresh(int currentPage, int size) throws Throwable {

        List<AlbumInfoBean> result = ClassTimeCommonApi.getPhotoAlbums(mClassId, currentPage, size);
        //先删除然后插入
        deleteLocalAlbum();
        insertLocalAlbum(result);
        return result;
    }


    private void deleteLocalAlbum() {
        List<AlbumInfoBean> pDeleteList = queryLocalAlbum();
        for (int i = 0; i < pDeleteList.size(); i++) {
            mMSDaoService.delete(pDeleteList.get(i));
        }
    }

    private void insertLocalAlbum(List<AlbumInfoBean> result) {
        // The inserts for one page run inside a single transaction.
        mMSDaoService.runInTx(() -> {
            for (AlbumInfoBean bean : result) {
                mMSDaoService.insert(bean);
            }
        });
    }

    private List<AlbumInfoBean> queryLocalAlbum() {
        return mMSDaoService.query(AlbumInfoBean.class).where(AlbumInfoBeanDao.Properties.Type.eq(1)).list();
    }


    public void changeClass(String classId) {
        mClassId = classId;
        deleteLocalAlbum();
    }
}
