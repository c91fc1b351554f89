/*
 * Adapter that keeps the selected items in a set and tells each bound row whether its item is
 * selected. The methods that change the set are package-private, so only code in this package,
 * such as SelectableListFragment, calls them.
 */
package com.seldaro.imagepicker.list.selectable;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.seldaro.imagepicker.list.base.BaseAdapter;

import java.util.HashSet;
import java.util.Set;

public abstract class SelectableListAdapter <VH extends RecyclerView.ViewHolder, T>
		extends BaseAdapter<VH, T> {
	private static final String TAG = "SelectableListAdapter";

	/**
	 * Matched by item equality, not position, so equal items share one selection state.
	 */
	private Set<T>  mSelectedDatas;

	public SelectableListAdapter() {
		mSelectedDatas = new HashSet<>();
	}

	void resetSelectedDatas() {
		mSelectedDatas.clear();
	}

	void onSelectItem(T t) {
		mSelectedDatas.add(t);
	}

	void onUndoItem(T t) {
		boolean remove = mSelectedDatas.remove(t);
		Log.d(TAG, "onUndoItem: " + remove);

	}

	@Override public void onBindVH(VH holder, T data, int position) {
		boolean isSelected = mSelectedDatas.contains(data);
		onBindVH(holder, position, data, isSelected);
	}

	public abstract void onBindVH(VH holder, int position, T data,
			boolean isSelected);

}
