/*
 * Loads a list of items through a BaseListModel and tracks which of them the user has selected.
 * Pre-refresh, refresh and load-more each run the model call in a Tasker's doInBackground, then
 * merge the result into mAllDatas in onPostExecute and report success or failure to the view. Each
 * task is bound to the detach event, so onDetachView ends the tasks still pending. Selections are
 * kept in mSelectedDatas, and the select limit decides whether none, one or many items may be
 * picked. When multi-data is enabled, mMultiAllDatas collects items across loads and selections
 * survive reloads.
 */
package com.seldaro.imagepicker.list.selectable;

import android.content.Context;

import com.evsatro.mothership.android.thread.manager.LifeCycleBinder;
import com.evsatro.mothership.android.thread.manager.Tasker;
import com.seldaro.imagepicker.list.base.BaseListModel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class SelectableListPresenter<T> extends SelectableListContract.Presenter<T> {
	private static final String TAG = "SelectableListPresenter";
	@Retention(RetentionPolicy.SOURCE)
	private @interface SelectMode {
	}
	/**
	 * The three modes are only compared for equality, in the switch and with == or !=, never used
	 * as bit masks.
	 */
	private static final int MODE_SINGLE = 0b100010001;
	private static final int MODE_MULTI = 0b1000100010;
	private static final int MODE_UNSELECTABLE = 0b1100110011;

	/**
	 * With limit 0, setSelectMode picks MODE_UNSELECTABLE, so a new presenter allows no selection
	 * until setSelectedLimit is called.
	 */
	public static final int DEFAULT_SELECT_LIMIT = 0;

	// Lifecycle event posted in onDetachView; tasks bound to it are dropped then
	private static final int EVENT_DETACH = LifeCycleBinder.DESTORY;

	private LifeCycleBinder mLifeCycleBinder;
	private BaseListModel<T> mBaseListModel;
	/**
	 * Items currently shown, in load order; select and undo index into it by adapter position.
	 */
	private ArrayList<T> mAllDatas;
	/**
	 * Picks in the order they were made; items are matched with equals, not by position.
	 */
	private ArrayList<T> mSelectedDatas;
	/**
	 * Union of items loaded while multi-data is enabled; a HashSet, so duplicates collapse and
	 * order is lost.
	 */
	private Set<T> mMultiAllDatas;
	private
	@SelectMode
	int mSelectedMode;
	private int mSelectLimit;
	private boolean mIsMultiDatas = false;

	public SelectableListPresenter(Context context, SelectableListContract.View<T> view, BaseListModel<T> baseListModel) {
		super(context, view);
		mBaseListModel = baseListModel;
		mSelectLimit = DEFAULT_SELECT_LIMIT;
		setSelectMode(mSelectLimit);
		mAllDatas = new ArrayList<>();
		mSelectedDatas = new ArrayList<>();
		mMultiAllDatas = new HashSet<>();
		mLifeCycleBinder = new LifeCycleBinder();
	}

	@Override
	public void init(Context context) {
		mBaseListModel.init(context);
	}

	@Override
	public void doPreRefresh() {
		new Tasker<List<T>>() {
			// Set in doInBackground and read in onPostExecute, so a null result can be told apart
			// from a thrown error.
			private Throwable mThrowable;

			@Override
			protected List<T> doInBackground() {
				try {
					return mBaseListModel.onPreRefresh();
				} catch (Throwable throwable) {
					throwable.printStackTrace();
					mThrowable = throwable;
					return null;
				}
			}

			@Override
			protected void onPostExecute(List<T> data) {
				// A model that returns null without throwing produces only
				// onPreRefreshFinish(false, null), with no error callback.
				if (data != null) {
					mAllDatas.clear();
					// In multi-data mode the set is reset to this batch and selections are kept;
					// otherwise the old selections are dropped.
					if (mIsMultiDatas) {
						mMultiAllDatas.clear();
						mMultiAllDatas.addAll(data);
					} else {
						mSelectedDatas.clear();
					}
					mAllDatas.addAll(data);
					// Passes the live mAllDatas list itself, while load-more and refresh pass only
					// the new batch.
					getView().onPreRefreshFinish(true, mAllDatas);
				} else {
					if (mThrowable != null) {
						getView().onPreRefreshError(mThrowable);
					}
					getView().onPreRefreshFinish(false, null);
				}
			}
		}.bindLifeCycle(mLifeCycleBinder, EVENT_DETACH).start();
	}

	@Override
	public void doloadMore(final int currentPage, final int size) {
		new Tasker<List<T>>() {
			private Throwable mThrowable;

			@Override
			protected List<T> doInBackground() {
				try {
					return mBaseListModel.onLoadMore(currentPage, size);
				} catch (Throwable throwable) {
					throwable.printStackTrace();
					mThrowable = throwable;
					return null;
				}
			}

			@Override
			protected void onPostExecute(List<T> data) {
				if (data != null) {
					// Page 1 replaces the list, and selections are kept; for example, a second
					// page of 20 items after a first page of 20 leaves 40 items in mAllDatas.
					if (currentPage == 1) {
						mAllDatas.clear();
					}
					mAllDatas.addAll(data);
					if (mIsMultiDatas) mMultiAllDatas.addAll(data);
					getView().onLoadMoreFinish(true, data);
				} else {
					if (mThrowable != null) {
						getView().onLoadMoreError(mThrowable);
					}
					getView().onLoadMoreFinish(false, null);
				}
			}
		}.bindLifeCycle(mLifeCycleBinder, EVENT_DETACH).start();
	}

	@Override
	public void doRefresh(final int currentPage, final int size) {
		new Tasker<List<T>>() {
			private Throwable mThrowable;

			@Override
			protected List<T> doInBackground() {
				try {
					return mBaseListModel.onRefresh(currentPage, size);
				} catch (Throwable throwable) {
					throwable.printStackTrace();
					mThrowable = throwable;
					return null;
				}
			}

			@Override
			protected void onPostExecute(List<T> data) {
				if (data != null) {
					mAllDatas.clear();
					// Unlike pre-refresh, the multi-data set only grows here and is not reset.
					if (mIsMultiDatas) mMultiAllDatas.addAll(data);
					else mSelectedDatas.clear();
					mAllDatas.addAll(data);
					getView().onRefreshFinish(true, data);
				} else {
					if (mThrowable != null) {
						getView().onRefreshError(mThrowable);
					}
					getView().onRefreshFinish(false, null);
				}
			}
		}.bindLifeCycle(mLifeCycleBinder, EVENT_DETACH).start();
	}

	/**
	 * Limit above 1 means multi, exactly 1 means single, and 0 or any negative value, such as -3,
	 * means unselectable.
	 */
	private void setSelectMode(int limit) {
		if (limit > 1) {
			mSelectedMode = MODE_MULTI;
		} else if (limit == 1) {
			mSelectedMode = MODE_SINGLE;
		} else {
			mSelectedMode = MODE_UNSELECTABLE;
		}
	}

	@Override
	public void setSelectedLimit(int limit) {
		mSelectLimit = limit;
		setSelectMode(limit);
	}

	@Override
	public void setMultiDatasEnable(boolean isMultiDatas) {
		mIsMultiDatas = isMultiDatas;
	}

	@Override
	public boolean isSelectable() {
		return mSelectedMode != MODE_UNSELECTABLE;
	}

	@Override
	public boolean isMultiSelectable() {
		return mSelectedMode == MODE_MULTI;
	}

	/**
	 * Ignores the mode and the limit: with a limit of 3 and 10 items, all 10 become selected.
	 */
	@Override
	public void selectAll() {
		mSelectedDatas.clear();
		mSelectedDatas.addAll(mAllDatas);
		getView().onItemStateRangeChanged(0, mAllDatas.size(), true);
	}

	@Override
	public void undoAll() {
		mSelectedDatas.clear();
		getView().onItemStateRangeChanged(0, mAllDatas.size(), false);
	}

	@Override
	public boolean select(int position) {
		switch (mSelectedMode) {
			case MODE_SINGLE:
			    // Single mode replaces any previous pick and marks the old position unselected
			    // first; if nothing was selected, or the old pick is not in this list (another folder),
			    // no old position is notified.
			    if (mSelectedDatas.size() > 0) {
			        // The old pick is found by equals; -1 means it is not in the current list, so
			        // no row is refreshed.
			        int last = mAllDatas.indexOf(mSelectedDatas.get(0));
			        mSelectedDatas.clear();
			        if (last >= 0) getView().onItemStateRangeChanged(last,1, false);
                }
                break;

			case MODE_MULTI:
				if (mSelectedDatas.size() >= mSelectLimit) {
					// Position -1 is not a real row; it tells the view that nothing was selected
					// because the limit is already reached, for example 3 of 3.
					getView().onItemStateRangeChanged(-1, 1, false);
					return false;
				}
				break;
		}
		// No bounds check here; selectOrUndo checks the position before calling.
		T item = mAllDatas.get(position);
		// Removing first keeps each item in the list once and moves it to the end; ArrayList.add
		// always returns true.
		mSelectedDatas.remove(item);
		boolean isSuccess = mSelectedDatas.add(item);
		if (isSuccess) {
			getView().onItemStateRangeChanged(position, 1, true);
		}
		return isSuccess;
	}

	@Override
	public boolean undo(int position) {
		T item = mAllDatas.get(position);
		// Removes the first item equal to the one at this position.
		boolean isSuccess = mSelectedDatas.remove(item);
		if (isSuccess) {
			getView().onItemStateRangeChanged(position, 1, false);
		}
		return isSuccess;
	}

	@Override
	public void selectOrUndo(int position) {
		if (position < 0 || position >= mAllDatas.size()) return;
		// Toggles the item: undo succeeds only if the item was selected, otherwise select is
		// attempted under the current mode.
		if (!undo(position)) select(position);
	}

	@Override
	public ArrayList<T> getAllDatas() {
		// Returns the internal list, so changes made by the caller alter the presenter's state.
		return mAllDatas;
	}

	@Override
	public ArrayList<T> getMultiAllDatas() {
		// A fresh copy whose order follows HashSet iteration, not load order.
		return new ArrayList<>(mMultiAllDatas);
	}

	@Override
	public ArrayList<T> getSelectedDatas() {
		return mSelectedDatas;
	}

	@Override
	public int getSelectLimit() {
		return mSelectLimit;
	}

	@Override
	public boolean isMultiDatasEnable() {
		return mIsMultiDatas;
	}

	@Override
	protected void onDetachView() {
		super.onDetachView();
		// Posted after super.onDetachView so that tasks bound to EVENT_DETACH stop once the view
		// has detached.
		mLifeCycleBinder.postLifeEvent(EVENT_DETACH);
	}
}
