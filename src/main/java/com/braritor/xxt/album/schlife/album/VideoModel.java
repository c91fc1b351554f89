package com.braritor.xxt.album.schlife.album;

import android.content.Context;

import com.evsatro.mothership.dao.MSDaoService;
import com.seldaro.imagepicker.list.base.BaseListModel;
import com.braritor.xxt.album.common.bean.AlbumInfoBean;
import com.braritor.xxt.bean.generated.AlbumInfoBeanDao;
import com.braritor.xxt.common.dao.SchoolInfoManager;
import com.braritor.xxt.common.dao.UserManager;

import java.util.List;

/**
 * Supplies the data for the video tab and mirrors it in the database that PhotoModel also uses.
 * Pages come from SchoolLifeApi.getVideoAlbums for the current school id. Cached video rows are
 * those whose Type is 2, and onPreRefresh shows them before any network result arrives. onRefresh
 * swaps the whole cached set for the first fetched page, and onLoadMore adds each later page, both
 * through one DAO service from UserManager.
 */
class VideoModel extends BaseListModel<AlbumInfoBean> {
    private MSDaoService mMSDaoService;

    public VideoModel(Context context) {
        mMSDaoService = UserManager.getInstance(context).getDefaultDaoService();
    }


    @Override
    public List<AlbumInfoBean> onPreRefresh() throws Throwable {
        return queryLocalAlbum();
    }

    @Override
    public List<AlbumInfoBean> onLoadMore(int currentPage, int size) throws Throwable {
        List<AlbumInfoBean> result = SchoolLifeApi.getVideoAlbums(getSchoolId(), currentPage, size);
        insertLocalAlbum(result);
        return result;
    }

    @Override
    public List<AlbumInfoBean> onRefresh(int currentPage, int size) throws Throwable {
        // Fetching first means a failed request throws before anything is deleted, so the cached
        // videos survive.
        List<AlbumInfoBean> result = SchoolLifeApi.getVideoAlbums(getSchoolId(), currentPage, size);
        deleteLocalAlbum();
        insertLocalAlbum(result);
        return result;
    }

    /**
     * 删除已有数据
     */
    private void deleteLocalAlbum() {
        // Deletes only Type 2 rows, so the photo cache in the same table is left alone.
        List<AlbumInfoBean> pDeleteList = queryLocalAlbum();
        for (int i = 0; i < pDeleteList.size(); i++) {
            mMSDaoService.delete(pDeleteList.get(i));
        }
    }

    /**
     * 插入数据到数据库
     *
     * @param result 从网络获取到的数据
     */
    private void insertLocalAlbum(final List<AlbumInfoBean> result) {
        // Each page is inserted inside one transaction; an empty page writes nothing.
        mMSDaoService.runInTx(() -> {
            for (AlbumInfoBean bean : result) {
                mMSDaoService.insert(bean);
            }
        });
    }

    /**
     * 查询本地AlbumInfoBean对象
     *
     * @return List<AlbumInfoBean> 查询到的本地数据
     */
    private List<AlbumInfoBean> queryLocalAlbum() {
        // Type 2 separates video albums from the Type 1 photo rows.
        return mMSDaoService.query(AlbumInfoBean.class).where(AlbumInfoBeanDao.Properties.Type.eq(2)).list();
    }

    private String getSchoolId() {
        // getContext() comes from BaseListModel; the constructor's context is only used to get the
        // DAO service.
        return SchoolInfoManager.getInstance(getContext()).getSchoolId();
    }
}
