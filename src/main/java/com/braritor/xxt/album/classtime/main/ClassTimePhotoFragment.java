/*
 * Supplies the class-time photo album grid with data. getAlbumListFromNet loads one page for the
 * current class on the HTTP executor and reports it to the caller on the UI executor. On the start
 * page it then replaces the local cache on the work executor. getAlbumListFromLocal reads that
 * cache back, and both sides use album type 1, so the rows written and the rows read match. A
 * RequestAlbumListRefreshEvent from the event bus empties the grid and reloads it.
 */
package com.braritor.xxt.album.classtime.main;

import android.os.Bundle;

import bolts.Continuation;
import bolts.Task;

import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.album.classtime.ClassTimeApi;
import com.braritor.xxt.album.classtime.ClassTimeClassManager;
import com.braritor.xxt.album.classtime.event.RequestAlbumListRefreshEvent;
import com.braritor.xxt.album.common.base.PhotoAlbumGridFragment;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.dao.DaoManager;
import com.braritor.xxt.album.common.bean.AlbumInfoBean;
import com.braritor.xxt.bean.generated.AlbumInfoBeanDao;
import com.braritor.xxt.common.net.Callback;
import com.braritor.xxt.common.dao.UserManager;

import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassTimePhotoFragment extends PhotoAlbumGridFragment {

    /**
     * Set in init from the current user's UserManager and used by every cache read and write here,
     * so init must run before any load.
     */
    DaoManager mDaoManager;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The check keeps a repeated init from registering the fragment twice; onDestroyViewLazy
        // pairs it with unregister.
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

        Task.call(new Callable<List<AlbumInfoBean>>() {
            @Override
            public List<AlbumInfoBean> call() throws Exception {
                return ClassTimeApi.getPhotoAlbumList(getClassId(), currentPage + "", pageSize + "");
            }
        }, sHTTPExecutor).continueWith(new Continuation<List<AlbumInfoBean>, List<AlbumInfoBean>>() {
            @Override
            public List<AlbumInfoBean> then(Task<List<AlbumInfoBean>> task) throws Exception {
                // The caller hears of every outcome here, before any caching happens; on error,
                // null is passed in place of the HTTP call.
                if (task.getError() == null) {
                    callback.onSuccess(task.getResult());
                } else {
                    callback.onError(null, task.getError());
                }
                // On error the faulted task carries no result list, so the next step finds nothing
                // to cache.
                return task.getResult();
            }
        }, sUIExecutor).continueWith(new Continuation<List<AlbumInfoBean>, Void>() {
            @Override
            public Void then(Task<List<AlbumInfoBean>> task) throws Exception {
                if (Check.isEmpty(task.getResult())) {
                    return null;
                }
                // Only the start page refreshes the cache, which then holds just that page. Say
                // mStartPageNum is 1: loading page 1 deletes all type 1 rows and inserts its
                // albums, while page 2 leaves the cache untouched.
                if (currentPage == mStartPageNum) {
                    deleteLocalAlbumByType(1);
                    for (AlbumInfoBean bean : task.getResult()) {
                        mDaoManager.insert(bean);
                    }
                }
                return null;
            }
        }, sWorkExecutor);
    }

    @Override
    protected List<AlbumInfoBean> getAlbumListFromLocal() {
        return mDaoManager.query(AlbumInfoBean.class).where(AlbumInfoBeanDao.Properties.Type.eq(1)).list();
    }

    private void deleteLocalAlbumByType(int type) {
        List<AlbumInfoBean> pDeleteList = mDaoManager.query(AlbumInfoBean.class).where(AlbumInfoBeanDao.Properties.Type.eq(type)).list();
        for (int i = 0; i < pDeleteList.size(); i++) {
            mDaoManager.delete(pDeleteList.get(i));
        }
    }

    /**
     * Runs on the main thread because it touches the adapter; clearing first makes the grid show
     * empty until onRefresh reloads it.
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
