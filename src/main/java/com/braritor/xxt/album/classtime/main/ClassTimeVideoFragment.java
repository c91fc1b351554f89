/*
 * Supplies the class-time video album grid. getAlbumListFromNet asks ClassTimeApi for one page of
 * the current class's videos and hands the result straight to the caller. On the start page it
 * also rewrites the local cache with type 2 rows in a background task. getAlbumListFromLocal reads
 * those type 2 rows, and a RequestAlbumListRefreshEvent clears the grid and reloads it.
 */
package com.braritor.xxt.album.classtime.main;

import android.os.Bundle;

import com.evsatro.mothership.android.thread.manager.Tasker;
import com.braritor.xxt.album.classtime.ClassTimeApi;
import com.braritor.xxt.album.classtime.ClassTimeClassManager;
import com.braritor.xxt.album.classtime.event.RequestAlbumListRefreshEvent;
import com.braritor.xxt.album.common.base.VideoAlbumGridFragment;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.dao.DaoManager;
import com.braritor.xxt.base.thread.ExecutorManager;
import com.braritor.xxt.album.common.bean.AlbumInfoBean;
import com.braritor.xxt.bean.generated.AlbumInfoBeanDao;
import com.braritor.xxt.common.net.Callback;
import com.braritor.xxt.common.dao.UserManager;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassTimeVideoFragment extends VideoAlbumGridFragment {

    /**
     * Obtained in init from the current user's UserManager and needed by both the cache reads and
     * the background writes.
     */
    DaoManager mDaoManager;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        if (!EventBus.getInstance().isRegistered(this)) {
            EventBus.getInstance().register(this);
        }
        mDaoManager = UserManager.getInstance(getActivity()).getDaoManager();
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        EventBus.getInstance().unregister(this);
    }

    @Override
    protected void getAlbumListFromNet(final int currentPage, final int pageSize, final Callback<List<AlbumInfoBean>> callback) {
        ClassTimeApi.getVideoLibraryList(false, getClassId(), currentPage, pageSize, new Callback<List<AlbumInfoBean>>() {
            @Override
            public void onSuccess(final List<AlbumInfoBean> albumInfoBeen) {
                // The caller is told first, so the grid fills without waiting for the cache write.
                callback.onSuccess(albumInfoBeen);
                // Only the start page rewrites the cache; an empty start page still deletes every
                // type 2 row and inserts nothing, leaving the cache empty.
                if (currentPage == mStartPageNum) {
                    ExecutorManager.getInstance().addTask(new Tasker<Void>() {
                        @Override
                        protected Void doInBackground() {
                            deleteLocalAlbumByType(2);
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
                // Failures are passed through unchanged and leave the cache as it was.
                callback.onError(call, e);
            }
        });
    }

    @Override
    protected List<AlbumInfoBean> getAlbumListFromLocal() {
        return mDaoManager.query(AlbumInfoBean.class).where(AlbumInfoBeanDao.Properties.Type.eq(2)).list();
    }

    private void deleteLocalAlbumByType(int type) {
        List<AlbumInfoBean> pDeleteList = mDaoManager.query(AlbumInfoBean.class).where(AlbumInfoBeanDao.Properties.Type.eq(type)).list();
        for (int i = 0; i < pDeleteList.size(); i++) {
            mDaoManager.delete(pDeleteList.get(i));
        }
    }

    /**
     * Runs on the main thread because it touches the adapter; the grid is cleared and notified
     * before onRefresh reloads it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClassChange(RequestAlbumListRefreshEvent event) {
        mAlbumList.clear();
        mMultiRecyclerView.getAdapter().notifyDataSetChanged();
        onRefresh();
    }

    private String getClassId() {
        return ClassTimeClassManager.getInstance(getActivity()).getClassId();
    }
}
