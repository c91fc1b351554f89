/*
 * MVP contract for a paged list. The view gets a finish or error callback for each of the three
 * load kinds: first load, load more and refresh. The presenter runs those loads and keeps the
 * items gathered so far.
 */
package com.seldaro.imagepicker.list.base;

import android.content.Context;

import com.evsatro.mothership.component.mvp.MSBaseContract;

import java.util.ArrayList;
import java.util.List;

/**
 * description:列表业务处理
 */

public interface BaseListContract {

	public interface View<P extends Presenter, T> extends MSBaseContract.BaseView<P> {

		void onPreRefreshFinish(boolean isSuccess, List<T> datas);

		void onLoadMoreFinish(boolean isSuccess, List<T> datas);

		void onRefreshFinish(boolean isSuccess, List<T> datas);

		void onPreRefreshError(Throwable throwable);

		void onLoadMoreError(Throwable throwable);

		void onRefreshError(Throwable throwable);
	}

	//presenter
	public static abstract class Presenter<V extends View, T>
			extends MSBaseContract.BasePresenter<V> {

		public Presenter(Context context, V view) {
			super(context, view);
		}

		public abstract void init(Context context);

		public abstract void doPreRefresh();

		/**
		 * currentPage and size are passed through unchanged from the list fragment's paging.
		 */
		public abstract void doloadMore(final int currentPage, final int size);

		public abstract void doRefresh(final int currentPage, final int size);

		/**
		 * The full list gathered so far; the list fragment copies it or binds it to the adapter.
		 */
		public abstract ArrayList<T> getAllDatas();

	}

}
