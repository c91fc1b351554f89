/*
 * List model backed by a fixed list given at construction. The first load returns that list, while
 * load more and refresh return null, so no further pages arrive.
 */
package com.seldaro.imagepicker.list.base;

import android.support.annotation.Nullable;

import java.util.List;

/**
 * description:简单的实现
 */
public class SimleListModel<T> extends BaseListModel<T> {
	private List<T> mDatas;


	public SimleListModel(List<T> list) {
		mDatas = list;
	}

	@Override public List<T> onPreRefresh() {
		return mDatas;
	}

	@Nullable @Override
	public List<T> onLoadMore(final int currentPage, final int size) {
		return null;
	}

	@Override public List<T> onRefresh(int currentPage, int size) {
		return null;
	}
}
