/*
 * Loads one album's photos page by page into a three-column grid and caches the first page in the
 * local database. init registers on the EventBus, sets paging to start at page 1 with 30 photos
 * per page, and reads the album from the arguments. doRefresh and doLoreMore both fetch through
 * getImageListFromNet. A successful first page replaces the album's cached rows, while a failed
 * refresh falls back to those rows and turns off load more. An empty result swaps the list for a
 * placeholder whose tap refreshes again, and a RequestPhotosListRefreshEvent clears the grid and
 * reloads it.
 */
package com.braritor.xxt.album.common.photos;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.evsatro.mothership.android.thread.manager.Tasker;
import com.evsatro.mothership.assit.Toastor;
import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.R;
import com.braritor.xxt.album.common.adapter.ImageGridAdapter;
import com.braritor.xxt.album.common.base.BaseSelectedListFragment;
import com.braritor.xxt.album.common.event.RequestPhotosListRefreshEvent;
import com.braritor.xxt.album.common.util.MultiSelectController;
import com.braritor.xxt.album.schlife.SchoolLifeApi;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.dao.DaoManager;
import com.braritor.xxt.base.thread.ExecutorManager;
import com.braritor.xxt.base.view.ClickableAdapter;
import com.braritor.xxt.album.common.bean.AlbumImageBean;
import com.braritor.xxt.bean.generated.AlbumImageBeanDao;
import com.braritor.xxt.album.common.bean.AlbumInfoBean;
import com.braritor.xxt.common.net.Callback;
import com.braritor.xxt.common.dao.UserManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @TODO 图片显示 和 进行操作
 */
public class PhotoGridFragment extends BaseSelectedListFragment<AlbumImageBean> implements View.OnClickListener {

    private static final String IMAGE_FOLDER_KEY = "image_folder_key";

    /**
     * This one list object is handed to ImageGridAdapter and returned by getDataList and
     * getmImageList. Callbacks change it in place and never replace it, so every holder sees the
     * same contents.
     */
    protected ArrayList<AlbumImageBean> mImageList = new ArrayList<>();

    private AlbumInfoBean mAlbumInfoBean;
    private DaoManager mDefaultDaoManager;
    private Toastor mToastor;

    @Bind(R.id.album_vs_nodata)
    ViewStub mVsNoData;

    /**
     * Takes effect only if set before getClickableAdapter runs, because it is copied to the
     * adapter there.
     */
    private ClickableAdapter.OnItemLongClickListener mOnItemLongClickListener;

    public static PhotoGridFragment newInstance(AlbumInfoBean info) {
        PhotoGridFragment fragment = new PhotoGridFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(IMAGE_FOLDER_KEY, info);
        fragment.setArguments(bundle);
        return fragment;
    }

    public ArrayList<AlbumImageBean> getmImageList() {
        return mImageList;
    }

    public void setmOnItemLongClickListener(ClickableAdapter.OnItemLongClickListener mOnItemLongClickListener) {
        this.mOnItemLongClickListener = mOnItemLongClickListener;
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        EventBus.getInstance().unregister(this);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The isRegistered check stops init from registering the same subscriber twice when it
        // runs again on this instance.
        if (!EventBus.getInstance().isRegistered(this)) {
            EventBus.getInstance().register(this);
        }
        // Pages start at 1, and getImageListFromNet compares against mStartPageNum to tell whether
        // a response is the first page.
        mStartPageNum = 1;
        mSize = 30;
        mToastor = new Toastor(getActivity());
        mAlbumInfoBean = getArguments().getParcelable(IMAGE_FOLDER_KEY);
        mDefaultDaoManager = UserManager.getInstance(getActivity()).getDefaultDaoManager();
    }

    @Override
    protected ClickableAdapter getClickableAdapter(MultiSelectController<AlbumImageBean> selectController) {
        ImageGridAdapter adapter = new ImageGridAdapter(getActivity(), mImageList, selectController);
        adapter.setOnLongClickListener(mOnItemLongClickListener);
        return adapter;
    }

    @Override
    protected List<AlbumImageBean> getDataList() {
        return mImageList;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Three spans, so photos are laid out three per row.
        return new GridLayoutManager(getActivity(), 3);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_image_grid;
    }

    @Override
    protected int getMultiRecyclerViewLayoutId() {
        return R.id.image_grid_mrvl;
    }

    @Override
    protected void doLoreMore(int dstStartPageNum, int size) {
        getImageListFromNet(dstStartPageNum, size, new Callback<List<AlbumImageBean>>() {
            @Override
            public void onSuccess(List<AlbumImageBean> albumImageBeens) {
                // The fetched count is reported before the items are appended, and a failed load
                // reports 0.
                doLoadMoreFinish(albumImageBeens.size());
                mImageList.addAll(albumImageBeens);
            }

            @Override
            public void onError(Call call, Exception e) {
                doLoadMoreFinish(0);
                mToastor.showToast("当前网络不可用，请检查您的网络设置");
            }
        });
    }

    @Override
    protected void doRefresh(int dstStartPageNum, int size) {
        getImageListFromNet(dstStartPageNum, size, new Callback<List<AlbumImageBean>>() {
            @Override
            public void onSuccess(List<AlbumImageBean> albumImageBeens) {
                doRefreshFinish(albumImageBeens.size());
                // An empty first page shows the placeholder and leaves the current list and
                // selection untouched; a non-empty one clears the selection together with the old
                // items before adding the new ones.
                if (Check.isEmpty(albumImageBeens)) {
                    showNonDataView();
                } else {
                    mSelectController.clear();
                    mImageList.clear();
                    mImageList.addAll(albumImageBeens);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // 提示用户
                mToastor.showToast("当前网络不可用，请检查您的网络设置");
                // 再试图去本地读取数据
                ExecutorManager.getInstance().addTask(new Tasker<List<AlbumImageBean>>() {
                    @Override
                    protected List<AlbumImageBean> doInBackground() {
                        // Without album info the fallback yields an empty list, which leads to the
                        // placeholder below.
                        if (Check.isNull(mAlbumInfoBean)) {
                            return new ArrayList<>();
                        }
                        return getImageListFromLocalByAlbumId(mAlbumInfoBean.getAlbumId());
                    }

                    @Override
                    protected void onPostExecute(List<AlbumImageBean> data) {
                        if (Check.isEmpty(data)) {
                            showNonDataView();
                            doRefreshFinish(0);
                        } else {
                            doRefreshFinish(data.size());
                            mSelectController.clear();
                            mImageList.clear();
                            mImageList.addAll(data);
                            //本地数据不再加载更多
                            mMultiLayout.setLoadMoreEnable(false);
                        }
                    }
                });
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The empty-state image and text both act as retry: they bring the list back and start
            // a refresh.
            case R.id.received_iv_empty:
            case R.id.received_tv_empty:
                dismissNonDataView();
                onRefresh();
                break;
            default:
                break;
        }
    }


    private void dismissNonDataView() {
        // Acts only while the list is hidden, that is, after showNonDataView has swapped in the
        // placeholder.
        if (mMultiLayout.getVisibility() != View.VISIBLE) {
            mMultiLayout.setVisibility(View.VISIBLE);
            mVsNoData.setVisibility(View.GONE);
        }
    }

    private void showNonDataView() {
        // Posted to the list view so the swap runs on its UI thread. The visibility check means
        // the stub is inflated and its listeners wired only on the first switch from list to
        // placeholder.
        mMultiLayout.post(new Runnable() {
            @Override
            public void run() {
                if (mMultiLayout.getVisibility() == View.VISIBLE) {
                    mMultiLayout.setVisibility(View.GONE);
                    mVsNoData.setVisibility(View.VISIBLE);
                    ImageView iv = (ImageView) findViewById(R.id.received_iv_empty);
                    TextView tv = (TextView) findViewById(R.id.received_tv_empty);
                    iv.setOnClickListener(PhotoGridFragment.this);
                    tv.setOnClickListener(PhotoGridFragment.this);
                    tv.setText("暂无数据，点击重新加载");
                    iv.setImageResource(R.drawable.common_nodata_circle);
                }
            }
        });
    }

    protected void getImageListFromNet(final int currentPage, int pageSize, final Callback<List<AlbumImageBean>> callback) {
        SchoolLifeApi.getPassedPhotosByAlbumId(mAlbumInfoBean.getAlbumId(), currentPage, pageSize, new Callback<List<AlbumImageBean>>() {
            @Override
            public void onSuccess(final List<AlbumImageBean> albumImageBeen) {
                // The caller is told first, so the UI updates without waiting for the database
                // writes that follow.
                callback.onSuccess(albumImageBeen);
                // Only the first page is cached: with currentPage 1 and mStartPageNum 1 all stored
                // rows for the album are replaced, and later pages are never stored.
                if (currentPage == mStartPageNum) { //如果是第一页
                    ExecutorManager.getInstance().addTask(new Tasker<Void>() {
                        @Override
                        protected Void doInBackground() {
                            // Old rows are deleted before the new ones are inserted in the same
                            // background task, so the album's cache holds the latest first page
                            // rather than a mix of old and new rows.
                            deleteLocalAlbumByAlbumId(mAlbumInfoBean.getAlbumId());
                            for (AlbumImageBean bean : albumImageBeen) {
                                mDefaultDaoManager.insert(bean);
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

    protected List<AlbumImageBean> getImageListFromLocalByAlbumId(String albumId) {
        return mDefaultDaoManager.query(AlbumImageBean.class)
                .where(AlbumImageBeanDao.Properties.AlbumId.eq(albumId)).list();
    }

    private void deleteLocalAlbumByAlbumId(String albumId) {
        List<AlbumImageBean> pDeleteList = mDefaultDaoManager.query(AlbumImageBean.class)
                .where(AlbumImageBeanDao.Properties.AlbumId.eq(albumId)).list();
        // Each matching row is deleted one at a time through the DAO manager.
        for (int i = 0; i < pDeleteList.size(); i++) {
            mDefaultDaoManager.delete(pDeleteList.get(i));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(RequestPhotosListRefreshEvent photosListRefreshEvent){
        // The list is cleared and the adapter notified first, so deleted or stale photos leave the
        // grid at once instead of staying visible while the reload runs.
        mImageList.clear();
        mMultiRecyclerView.getAdapter().notifyDataSetChanged();
        onRefresh();
    }
}
