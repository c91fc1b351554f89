/*
 * Data source for a list presenter. Each loader runs off the main thread, returns one batch and
 * throws on failure; load more and refresh may return null.
 */
package com.seldaro.imagepicker.list.base;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import java.util.List;

/**
 * description:模块处理
 */
public abstract class BaseListModel<T> {
	private Context mContext;

	public void init(Context context) {
		// Keeps the application context rather than the caller's.
		mContext = context.getApplicationContext();
	}

	@WorkerThread
	public abstract List<T> onPreRefresh() throws Throwable;

	@Nullable
	@WorkerThread
	public abstract List<T> onLoadMore(final int currentPage, final int size)
			throws Throwable;

	@Nullable
	@WorkerThread
	public abstract List<T> onRefresh(final int currentPage, final int size)
			throws Throwable;

	public Context getContext() {
		return mContext;
	}
}
