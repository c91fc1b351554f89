/*
 * Two-column grid of album entries backed by mAlbumList, the one list shared with the adapter and
 * the multi-select controller. A refresh replaces the list with one network page. If the request
 * fails, it loads locally stored entries on a background task and turns off load-more. Load-more
 * appends the next page. An empty result hides the list layout and shows a no-data placeholder
 * from a ViewStub, and tapping the placeholder's image or text triggers a new refresh. Subclasses
 * supply the network and local sources and the placeholder text and image.
 */
package com.braritor.xxt.album.common.base;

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
import com.braritor.xxt.album.common.adapter.AlbumGridAdapter;
import com.braritor.xxt.album.common.util.MultiSelectController;
import com.braritor.xxt.base.thread.ExecutorManager;
import com.braritor.xxt.base.view.ClickableAdapter;
import com.braritor.xxt.album.common.bean.AlbumInfoBean;
import com.braritor.xxt.common.net.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * AlbumGrid基类
 */
public abstract class AlbumGridFragment extends BaseSelectedListFragment<AlbumInfoBean> implements View.OnClickListener {
    private Toastor mToastor;
    /**
     * The same list object is given to the adapter and, through getDataList, to the select
     * controller, and the callbacks below only change it in place with clear and addAll. It is
     * created at field initialisation, so it is non-null when the base init asks for it.
     */
    protected ArrayList<AlbumInfoBean> mAlbumList = new ArrayList<>();
    /**
     * Read only when getClickableAdapter builds the adapter, so a listener set after that is not
     * passed on.
     */
    private ClickableAdapter.OnItemLongClickListener mOnItemLongClickListener;

    public void setmOnItemLongClickListener(ClickableAdapter.OnItemLongClickListener mOnItemLongClickListener) {
        this.mOnItemLongClickListener = mOnItemLongClickListener;
    }

    public ArrayList<AlbumInfoBean> getAlbumList() {
        return mAlbumList;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_album_grid;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Page size for network requests; assigned after super.init so it overrides any value set
        // there.
        mSize = 12;
        mToastor = new Toastor(getActivity());
    }

    @Override
    protected ClickableAdapter getClickableAdapter(MultiSelectController<AlbumInfoBean> selectController) {
        AlbumGridAdapter adapter = new AlbumGridAdapter(getActivity(), mAlbumList, selectController);
        adapter.setOnLongClickListener(mOnItemLongClickListener);
        return adapter;
    }

    @Override
    protected List<AlbumInfoBean> getDataList() {
        return mAlbumList;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Two columns per row.
        return new GridLayoutManager(getActivity(), 2);
    }

    @Override
    protected int getMultiRecyclerViewLayoutId() {
        return R.id.album_mrvl_layout;
    }

    /**
     * 加载更多数据
     *
     * @param currentPage
     * @param size
     */
    @Override
    protected void doLoreMore(int currentPage, int size) {
        getAlbumListFromNet(currentPage, size, new Callback<List<AlbumInfoBean>>() {
            @Override
            public void onSuccess(List<AlbumInfoBean> albumInfoBeen) {
                mAlbumList.addAll(albumInfoBeen);
                // The number of new items tells the base how much was loaded; on error 0 is
                // reported.
                doLoadMoreFinish(albumInfoBeen.size());
            }

            @Override
            public void onError(Call call, Exception e) {
                doLoadMoreFinish(0);
                mToastor.showToast("当前网络不可用，请检查您的网络设置");
            }
        });
    }

    /**
     * 刷新数据
     *
     * @param currentPage 当前页号
     * @param size        页面大小
     */
    @Override
    protected void doRefresh(int currentPage, int size) {
        getAlbumListFromNet(currentPage, size, new Callback<List<AlbumInfoBean>>() {
            @Override
            public void onSuccess(List<AlbumInfoBean> albumInfoBeen) {
                // An empty refresh leaves the old list and selection untouched but hidden behind
                // the placeholder.
                if (Check.isEmpty(albumInfoBeen)) {
                    showNonDataView();
                } else {
                    dismissNonDataView();
                    // The selection is reset together with the list, since it refers to the old
                    // contents.
                    mSelectController.clear();
                    mAlbumList.clear();
                    mAlbumList.addAll(albumInfoBeen);
                }
                doRefreshFinish(albumInfoBeen.size());
            }

            @Override
            public void onError(Call call, Exception e) {
                mToastor.showToast("当前网络不可用，请检查您的网络设置");
                // getAlbumListFromLocal runs in doInBackground, off the UI thread as its contract
                // requires, and the result is applied in onPostExecute.
                ExecutorManager.getInstance().addTask(new Tasker<List<AlbumInfoBean>>() {
                    @Override
                    protected List<AlbumInfoBean> doInBackground() {
                        return getAlbumListFromLocal();
                    }

                    @Override
                    protected void onPostExecute(List<AlbumInfoBean> data) {
                        if (Check.isEmpty(data)) {
                            // 断网情况下请求为空
                            showNonDataView();
                            doRefreshFinish(0);
                        } else {
                            mSelectController.clear();
                            mAlbumList.clear();
                            mAlbumList.addAll(data);
                            doRefreshFinish(data.size());
                            // 禁止上拉加载
                            mMultiLayout.setLoadMoreEnable(false);
                        }

                    }
                });
            }
        });
    }

    /**
     * 从网路获取专辑数据
     */
    protected abstract void getAlbumListFromNet(int currentPage, int size, Callback<List<AlbumInfoBean>> callback);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.received_iv_empty:
            case R.id.received_tv_empty:
                dismissNonDataView();
                // Hiding the placeholder first makes the list layout visible before the refresh
                // results arrive.
                onRefresh();
                break;
        }
    }

    /**
     * 关闭提示没有数据的View
     */
    private void dismissNonDataView() {
        // The list layout's visibility is the flag for which view is showing, so calling this
        // while the list is visible does nothing.
        if (mMultiLayout.getVisibility() != View.VISIBLE) {
            mMultiLayout.setVisibility(View.VISIBLE);
            mVsNoData.setVisibility(View.GONE);
        }
    }

    /**
     * 设置提示没有数据
     */
    private void showNonDataView() {
        // Skips the call when the stub field is not bound, for example after unbind.
        if (Check.isNull(mVsNoData)) {
            return;
        }
        // Acts only on the switch from list to placeholder. Making the ViewStub visible inflates
        // its layout, and only after that can findViewById reach the received_* views. INVISIBLE
        // keeps the list's layout space.
        if (mMultiLayout.getVisibility() == View.VISIBLE) {
            mMultiLayout.setVisibility(View.INVISIBLE);
            mVsNoData.setVisibility(View.VISIBLE);
            ImageView iv = (ImageView) findViewById(R.id.received_iv_empty);
            TextView tv = (TextView) findViewById(R.id.received_tv_empty);
            iv.setOnClickListener(this);
            tv.setOnClickListener(this);
            tv.setText(getNoDataMsg());
            iv.setImageResource(getNoDataImgResource());
        }
    }

    /**
     * 获取提示没有数据的图片
     *
     * @return 图片资源id
     */
    protected abstract int getNoDataImgResource();

    /**
     * 获取提示没有数据的信息
     *
     * @return 提示信息
     */
    protected abstract String getNoDataMsg();

    /**
     * 从本地获取相册信息，在后台线程中调用
     *
     * @see com.evsatro.mothership.android.thread.manager.Tasker
     */
    protected abstract List<AlbumInfoBean> getAlbumListFromLocal();

    /**
     * Package-private so the generated binder in this package can assign it.
     */
    @Bind(R.id.album_vs_nodata)
    ViewStub mVsNoData;

}
