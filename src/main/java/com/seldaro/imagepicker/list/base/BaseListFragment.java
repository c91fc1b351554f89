/*
 * Generic list fragment that plugs a layout manager, a BaseAdapter and a BaseListContract
 * presenter into the inherited MSBaseMvpListFragment list. On the first load it reads the
 * pull-to-refresh and load-more flags back from the arguments, then asks the presenter for data.
 * Later refresh and load-more requests go straight to the presenter with a page number and size.
 * The arguments Bundle stores the flags, so it must be set before any setter runs. After each
 * refresh it shows a lazily inflated empty-state layout when nothing came back.
 */
package com.seldaro.imagepicker.list.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import com.evsatro.mothership.component.mvp.MSBaseMvpListFragment;
import com.evsatro.mothership.view.recycler.MultiRecyclerViewLayout;
import com.seldaro.imagepicker.R;

import java.util.ArrayList;

public abstract class BaseListFragment<P extends BaseListContract.Presenter, T>
		extends MSBaseMvpListFragment<P> {


	/**
	 * Argument keys; the flags live in the arguments so initArgs can apply them again on each
	 * first load.
	 */
	private static final String KEY_REFRESH_ENABLE = "key_refresh_enable";//下拉刷新
	private static final String KEY_LOADMORE_ENABLE = "key_loadmore_enable";//上啦加载
	/**
	 * 是否初始化
	 */
	private boolean isInited;
	/**
	 * 布局管理器
	 */
	protected RecyclerView.LayoutManager mLayoutManager;
	/**
	 * 适配器
	 */
	protected BaseAdapter<?, T> mAdapter;

	/**
	 * 无数据view布局
	 */
	private int mNoDataViewRes = R.layout.imagepicker_part_nodata;
	/**
	 * 无数据view
	 */
	private View mNoDataView;

	/**
	 * 监听器
	 */
	private MultiRecyclerViewLayout.MultiRecycleViewListener mListener;


	//region 生命周期
	@Override protected void init(P presenter, Bundle savedInstanceState) {
		presenter.init(getContext());
		// Set only after the presenter has its context.
		isInited = true;
	}

	public boolean isInited() {
		return isInited;
	}


	protected void initArgs() {
		// Keeps this fragment instance, with its adapter and layout manager fields, across
		// configuration changes.
		setRetainInstance(true);
		Bundle bundle = getArguments();
		// If never set, refresh defaults to on and load more to off.
		setRefreshEnable(bundle.getBoolean(KEY_REFRESH_ENABLE, true));
		setLoadMoreEnable(bundle.getBoolean(KEY_LOADMORE_ENABLE, false));
		// Applies a listener that was set before the layout existed.
		if (mListener != null) {
			mMultiLayout.setListener(mListener);
		}
	}


	//endregion

	//region 父类实现
	@Override protected int getContentViewId() {
		return R.layout.imagepicker_fragment_common_list;
	}


	@Override protected BaseAdapter<?, T> getAdapter() {
		return mAdapter;
	}

	@Override protected RecyclerView.LayoutManager getLayoutManager() {
		return mLayoutManager;
	}

	protected void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
		mLayoutManager = layoutManager;
	}


	protected void setAdapter(BaseAdapter<?, T> adapater) {
		mAdapter = adapater;
	}

	@Override protected int getMultiRecyclerViewLayoutId() {
		return R.id.list_rvl_container;
	}


	@Override protected void doPreRefresh() {
		//当第一次刷新的时候调用，通过此方法
		initArgs();
		getPresenter().doPreRefresh();
	}

	@Override protected void doLoreMore(int currentPage, int size) {
		getPresenter().doloadMore(currentPage, size);
	}


	@Override protected void doRefresh(int currentPage, int size) {
		getPresenter().doRefresh(currentPage, size);
	}

	@Override protected void doRefreshFinish(int returnSize) {
		// Example: returnSize 0 with the default layout inflates the stub once and shows it; a
		// later refresh of 5 items hides it. Passing 0 to setNoDataView turns the empty view off.
		if (returnSize <= 0 && mNoDataViewRes > 0) {
			if (mNoDataView == null) {
				ViewStub stub = (ViewStub) findViewById(R.id.list_vs_nodata);
				stub.setLayoutResource(mNoDataViewRes);
				mNoDataView = stub.inflate();
				stub.setVisibility(View.VISIBLE);
			}
			mNoDataView.setVisibility(View.VISIBLE);
		} else if (mNoDataView != null) {
			mNoDataView.setVisibility(View.GONE);
		}

		super.doRefreshFinish(returnSize);

	}

	//endregion

	//region 公开方法
	public ArrayList<T> getAllDatas() {
		// Returns a copy, so callers can change it without touching the presenter's list; null
		// before a presenter exists.
		return getPresenter() == null ? null : new ArrayList(getPresenter().getAllDatas());
	}


	public void setRefreshEnable(boolean enable) {
		// Stored in the arguments first so the value still holds when initArgs reads it back.
		getArguments().putBoolean(KEY_REFRESH_ENABLE, enable);
		if (mMultiLayout != null) {
			mMultiLayout.setEnabled(enable);
		}
	}

	public void setLoadMoreEnable(boolean enable) {
		getArguments().putBoolean(KEY_LOADMORE_ENABLE, enable);
		if (mMultiRecyclerView != null) {
			mMultiRecyclerView.setAutoLoadMoreEnable(enable);
		}
	}

	public void setSizePerPage(int size) {
		mSize = size;
	}

	public void setStartPageNum(int num) {
		mStartPageNum = num;
	}


	public void setNoDataView(@LayoutRes int resId) {
		mNoDataViewRes = resId;
	}


	public View getNoDataView() {
		return mNoDataView;
	}


	public void setListener(MultiRecyclerViewLayout.MultiRecycleViewListener listener) {
		if (mMultiLayout != null && listener != null) {
			mMultiLayout.setListener(listener);
		}
		mListener = listener;
	}

	public int getAllDatasSize() {
		return getPresenter().getAllDatas().size();
	}

	//endregion
}
