/*
 * Runs the photo album tab for school life. It fetches album pages for the current school through
 * SchoolLifeApi and gives each page to the base grid's callback. When the first page arrives, it
 * also replaces the local cache of type-1 albums on a background executor, and
 * getAlbumListFromLocal reads that cache. init must run before either read because both use the
 * DaoManager it sets.
 */
package com.braritor.xxt.album.schlife;

import android.os.Bundle;

import com.evsatro.mothership.android.thread.manager.Tasker;
import com.braritor.xxt.album.common.base.PhotoAlbumGridFragment;
import com.braritor.xxt.base.dao.DaoManager;
import com.braritor.xxt.base.thread.ExecutorManager;
import com.braritor.xxt.album.common.bean.AlbumInfoBean;
import com.braritor.xxt.bean.generated.AlbumInfoBeanDao;
import com.braritor.xxt.common.net.Callback;
import com.braritor.xxt.common.dao.ReadPointManager;
import com.braritor.xxt.common.dao.SchoolInfoManager;
import com.braritor.xxt.common.dao.UserManager;

import java.util.List;

import okhttp3.Call;

public class SchoolLifePhotoFragment extends PhotoAlbumGridFragment {

    DaoManager mDaoManager;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Opening this tab clears the school-life flag held by ReadPointManager.
        ReadPointManager.getInstance(getContext()).setSchLife(false);
        mDaoManager = UserManager.getInstance(getActivity()).getDefaultDaoManager();
    }

    @Override
    protected void getAlbumListFromNet(final int currentPage, int pageSize, final Callback<List<AlbumInfoBean>> callback) {
        SchoolLifeApi.getPhotoAlbumList(getSchoolId(), currentPage, pageSize, new Callback<List<AlbumInfoBean>>() {
            @Override
            public void onSuccess(final List<AlbumInfoBean> albumInfoBeen) {
                // The UI gets its data first, so it never waits for the cache write below.
                callback.onSuccess(albumInfoBeen);
                //只有第一页才会缓存
                if (currentPage == mStartPageNum) {
                    // 将Type为1（照片相册）的类保存本地
                    ExecutorManager.getInstance().addTask(new Tasker<Void>() {
                        @Override
                        protected Void doInBackground() {
                            //先删除本地所有照片相册
                            deleteLocalAlbumByType(1);

                            for (AlbumInfoBean bean : albumInfoBeen) {
                                mDaoManager.insert(bean);
                            }
                            return null;
                        }
                    });
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                callback.onError(call, e);
            }
        });
    }

    @Override
    protected List<AlbumInfoBean> getAlbumListFromLocal() {
        // Type 1 matches the type set while parsing in SchoolLifeApi.
        return mDaoManager.query(AlbumInfoBean.class).where(AlbumInfoBeanDao.Properties.Type.eq(1)).list();
    }

    private void deleteLocalAlbumByType(int type) {
        List<AlbumInfoBean> pDeleteList = mDaoManager.query(AlbumInfoBean.class).where(AlbumInfoBeanDao.Properties.Type.eq(type)).list();
        for (int i = 0; i < pDeleteList.size(); i++) {
            mDaoManager.delete(pDeleteList.get(i));
        }
    }

    private String getSchoolId() {
        return SchoolInfoManager.getInstance(getActivity()).getSchoolId();
    }
}
