/*
 * Selectable list screen. It builds a SelectableListPresenter from the supplied model and, after
 * each successful load, binds the presenter's full item list into a SelectableListAdapter.
 * Selection changes reported by the presenter are copied into the adapter's selected set before
 * the RecyclerView is asked to rebind those rows, and item clicks toggle selection through the
 * presenter. The selection limit and the multi-datas flag are written into the arguments and also
 * pushed to the presenter once it exists, so they apply whether they are set before or after it is
 * created. Most public methods delegate to the presenter and assume it has been created.
 */
package com.seldaro.imagepicker.list.selectable;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evsatro.mothership.assit.Toastor;
import com.evsatro.mothership.utils.Check;
import com.evsatro.mothership.view.recycler.MSClickableAdapter;
import com.seldaro.imagepicker.list.base.BaseListFragment;
import com.seldaro.imagepicker.list.base.BaseListModel;

import java.util.ArrayList;
import java.util.List;

public class SelectableListFragment<T>
		extends BaseListFragment<SelectableListContract.Presenter<T>, T>
		implements SelectableListContract.View<T>,
		MSClickableAdapter.OnItemClickListener {

	private static final String KEY_SELECT_LIMIT = "key_select_limit";
	private static final String KEY_MULTI_DATAS_ENABLE = "key_multi_datas_enable";
	private static final String KEY_SELECT_MODE = "key_select_mode";

	private Toastor mToastor;
	private SelectableListAdapter<?, T> mSelectableListAdapter;
	private BaseListModel<T> mListModel;

	public static <T> SelectableListFragment<T> newInstance(
			RecyclerView.LayoutManager layoutManager, SelectableListAdapter<?, T> adapater,
			BaseListModel<T> listModel, int selectLimit) {
		// The arguments must be set before the setters, since setSelectLimit writes into them; the
		// model must be set before onCreatePresenter reads it.
		Bundle args = new Bundle();
		SelectableListFragment<T> fragment = new SelectableListFragment<>();
		fragment.setArguments(args);
		fragment.setAdapter(adapater);
		fragment.setListModel(listModel);
		fragment.setLayoutManager(layoutManager);
		fragment.setSelectLimit(selectLimit);
		return fragment;
	}


	//region 生命周期
	@Override
	protected void init(SelectableListContract.Presenter<T> presenter,
			Bundle savedInstanceState) {
		super.init(presenter, savedInstanceState);
		// Defaults to 0 and false when never set.
		int selectLimit = getArguments().getInt(KEY_SELECT_LIMIT, 0);
		boolean isMultiDatasEnable = getArguments()
				.getBoolean(KEY_MULTI_DATAS_ENABLE, false);
		presenter.setSelectedLimit(selectLimit);
		presenter.setMultiDatasEnable(isMultiDatasEnable);

		// Keeps any click listener the caller installed; otherwise clicks toggle selection here.
		if (mSelectableListAdapter.getOnItemClickListener() == null) {
			mSelectableListAdapter.setOnItemClickListener(this);
		}


	}


	//endregion


	//region 父类实现
	@Override protected SelectableListContract.Presenter<T> onCreatePresenter() {
		return new SelectableListPresenter<>(getContext(), this, mListModel);
	}


	/**
	 * Keeps a typed reference for the selection calls while the base class keeps the plain one.
	 */
	protected void setAdapter(SelectableListAdapter<?, T> adapater) {
		super.setAdapter(adapater);
		mSelectableListAdapter = adapater;
	}

	protected void setListModel(BaseListModel<T> listModel) {
		mListModel = listModel;
	}

	//endregion

	//region 公开方法


	public void setSelectLimit(int limit) {
		getArguments().putInt(KEY_SELECT_LIMIT, limit);
		if (getPresenter() != null) {
			getPresenter().setSelectedLimit(limit);
		}
	}

	//endregion

	//region 回调实现
	@Override
	public void onPreRefreshFinish(boolean isSuccess, List<T> datas) {
		if (isSuccess && !Check.isEmpty(datas)
				) {
			// Binds the presenter's full list rather than the returned batch; unless multi-datas
			// mode is on, the old selection is cleared.
			mSelectableListAdapter
					.setDatas(getPresenter().getAllDatas());
			if (!getPresenter().isMultiDatasEnable()) {
				mSelectableListAdapter.resetSelectedDatas();
			}
			doPreRefreshFinish(true);
		} else {
			doPreRefreshFinish(false);
		}
	}


	@Override
	public void onLoadMoreFinish(boolean isSuccess, List<T> datas) {
		if (isSuccess && !Check.isEmpty(datas)) {
			mSelectableListAdapter
					.setDatas(getPresenter().getAllDatas());
			// Reports only the size of the newly loaded page and keeps the selection.
			doLoadMoreFinish(datas.size());
		} else {
			doLoadMoreFinish(0);
		}
	}

	@Override public void onRefreshFinish(boolean isSuccess, List<T> datas) {
		if (isSuccess && !Check.isEmpty(datas)
				) {
			mSelectableListAdapter
					.setDatas(getPresenter().getAllDatas());
			if (!getPresenter().isMultiDatasEnable()) {
				mSelectableListAdapter.resetSelectedDatas();
			}
			// An empty or failed refresh passes 0, which shows the empty view in doRefreshFinish.
			doRefreshFinish(datas.size());
		} else {
			doRefreshFinish(0);
		}
	}

	@Override public void onPreRefreshError(Throwable throwable) {
		onLoadError();
	}


	@Override public void onLoadMoreError(Throwable throwable) {
		onLoadError();
	}


	@Override public void onRefreshError(Throwable throwable) {
		onLoadError();
	}

	private void onLoadError() {
		showToast("加载失败，请检查您的网络设置并重试");
	}


	@Override
	public void onItemStateRangeChanged(int position, int range,
			boolean isSelect) {
		if (position < 0) {
			// A negative position reports the limit read back from the arguments; for example, a
			// limit of 9 shows a toast saying at most 9 images.
			String text = "最多选择" + getArguments().getInt(KEY_SELECT_LIMIT, 0) + "张图片";
			showToast(text);
		} else {
			if (isSelect) {
				// Example: position 3 with range 2 marks items 3 and 4 of the presenter's list.
				// The set is updated before notifyItemRangeChanged so the rebind reads the new
				// state.
				for (int i = 0; i < range; i++) {
					mSelectableListAdapter
							.onSelectItem(getPresenter().getAllDatas().get(position + i));
				}
				mMultiRecyclerView.getAdapter().notifyItemRangeChanged(position, range);
			} else {
				for (int i = 0; i < range; i++) {
					mSelectableListAdapter.onUndoItem(
							getPresenter().getAllDatas().get(position + i));
				}
				mMultiRecyclerView.getAdapter().notifyItemRangeChanged(position, range);
			}
		}
	}


	@Override public void onItemClick(View view, int position) {
		selectOrUndo(position);
	}




	//endregion

	//region 暴露方法

	public void setMultiDatasEnable(boolean isMultiDatas) {
		getArguments().putBoolean(KEY_MULTI_DATAS_ENABLE, isMultiDatas);
		if (getPresenter() != null) {
			getPresenter().setMultiDatasEnable(isMultiDatas);
		}
	}


	public boolean isMultiDatasEnable() {
		return getPresenter().isMultiDatasEnable();
	}

	public ArrayList<T> getMultiAllDatas() {
		return getPresenter().getMultiAllDatas();
	}

	public boolean select(int position) {
		// Returns false without asking the presenter when selection is off.
		return getPresenter().isSelectable() ?
				getPresenter().select(position) : false;
	}

	public boolean undo(int position) {
		return getPresenter().isSelectable() ? getPresenter().undo(position) :
				false;
	}

	public boolean select(T t) {
		// Uses the first equal item; an item not in the list returns false.
		int position = getPresenter().getAllDatas().indexOf(t);
		return position >= 0 ? select(position) : false;
	}

	public boolean undo(T t) {
		int position = getPresenter().getAllDatas().indexOf(t);
		return position >= 0 ? undo(position) : false;
	}

	public void selectOrUndo(int position) {
		if (getPresenter().isSelectable()) {
			getPresenter().selectOrUndo(position);
		}
	}

	public void selectAll() {
		// Unlike select and undo, this is not gated on isSelectable.
		getPresenter().selectAll();
	}


	public void undoAll() {
		getPresenter().undoAll();
	}

	public ArrayList<T> getSelectedDatas() {
		// A copy of the selection, or null before the presenter exists.
		return getPresenter() == null ? null :
				new ArrayList<T>(getPresenter().getSelectedDatas());
	}

	public int getSelectLimit() {
		return getPresenter().getSelectLimit();
	}

	public boolean isMultiSelectable(){
		return getPresenter().isMultiSelectable();
	}

	public boolean isSelectable(){
		return getPresenter().isSelectable();
	}

	public int getSelectedSize(){
		return getPresenter().getSelectedDatas().size();
	}

	//endregion


}
