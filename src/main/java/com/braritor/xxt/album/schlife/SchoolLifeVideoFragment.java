/*
 * Runs the video album tab for school life. It fetches pages through
 * SchoolLifeApi.getVideoLibraryList for the current school and forwards each page to the base
 * grid. Only the first page is cached locally, where it replaces all type-2 rows on a background
 * executor. init sets the DaoManager that the fetch, cache and local read all depend on.
 */
package com.braritor.xxt.album.schlife;

import android.os.Bundle;

import com.evsatro.mothership.android.thread.manager.Tasker;
import com.braritor.xxt.album.common.base.VideoAlbumGridFragment;
import com.braritor.xxt.base.dao.DaoManager;
import com.braritor.xxt.base.thread.ExecutorManager;
import com.braritor.xxt.album.common.bean.AlbumInfoBean;
import com.braritor.xxt.bean.generated.AlbumInfoBeanDao;
import com.braritor.xxt.common.net.Callback;
import com.braritor.xxt.common.dao.SchoolInfoManager;
import com.braritor.xxt.common.dao.UserManager;

import java.util.List;

import okhttp3.Call;

public class SchoolLifeVideoFragment extends VideoAlbumGridFragment{

    DaoManager mDaoManager;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mDaoManager = UserManager.getInstance(getActivity()).getDefaultDaoManager();
    }

    @Override
    protected void getAlbumListFromNet(final int currentPage, int pageSize, final Callback<List<AlbumInfoBean>> callback) {
        SchoolLifeApi.getVideoLibraryList(true, getSchoolId(), currentPage, pageSize, new Callback<List<AlbumInfoBean>>() {
            @Override
            public void onSuccess(final List<AlbumInfoBean> albumInfoBeen) {
                // The base gets the list before the cache is touched, so display does not wait on
                // the database.
                callback.onSuccess(albumInfoBeen);
                //只有第一页才会缓存
                if(currentPage == mStartPageNum){
                    // 将Type为2（视频相册）的类保存本地
                    ExecutorManager.getInstance().addTask(new Tasker<Void>() {
                        @Override
                        protected Void doInBackground() {
                            //先删除本地所有视频相册
                            deleteLocalAlbumByType(2);

                            for(AlbumInfoBean bean : albumInfoBeen){
                                // These are the same bean objects given to the callback above,
                                // inserted as they are.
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
        // This returns whatever the last first-page write left behind, or an empty result before
        // any write.
        return mDaoManager.query(AlbumInfoBean.class).where(AlbumInfoBeanDao.Properties.Type.eq(2)).list();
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
