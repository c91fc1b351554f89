/*
 * Contract for a list whose items can be selected; it adds a selection API to the base list
 * contract. The presenter reports each selection change to the view as a start position and a
 * count, and the view treats a negative position as the selection limit being reached. The default
 * view ignores every callback.
 */
package com.seldaro.imagepicker.list.selectable;

import android.content.Context;

import com.seldaro.imagepicker.list.base.BaseListContract;

import java.util.ArrayList;
import java.util.List;

interface SelectableListContract {
	interface View<T> extends BaseListContract.View<Presenter<T>, T> {

		/**
		 * position is the first changed item and range the number of items; isSelect tells whether
		 * they were selected or undone.
		 */
		void onItemStateRangeChanged(int position, int range, boolean isSelect);
	}

	abstract class Presenter<T>
			extends BaseListContract.Presenter<View<T>, T> {

		public Presenter(Context context, View view) {
			super(context, view);
		}

		@Override protected View getDefaultView() {
			return new View() {
				@Override
				public void onItemStateRangeChanged(int position, int range,
						boolean isSelect) {

				}

				@Override
				public void onPreRefreshFinish(boolean isSuccess, List datas) {

				}

				@Override
				public void onLoadMoreFinish(boolean isSuccess, List datas) {

				}

				@Override
				public void onRefreshFinish(boolean isSuccess, List datas) {

				}

				@Override
				public void onPreRefreshError(Throwable throwable) {

				}

				@Override
				public void onLoadMoreError(Throwable throwable) {

				}

				@Override
				public void onRefreshError(Throwable throwable) {

				}
			};
		}

		public abstract ArrayList<T> getMultiAllDatas();

		public abstract void setSelectedLimit(int limit);

		public abstract int getSelectLimit();

		/**
		 * When enabled, a refresh keeps the current selection instead of clearing it.
		 */
		public abstract void setMultiDatasEnable(boolean isMultiDatas);

		public abstract boolean isMultiDatasEnable();

		public abstract boolean isMultiSelectable();

		public abstract boolean isSelectable();

		public abstract ArrayList<T> getSelectedDatas();

		public abstract boolean select(int position);

		public abstract boolean undo(int position);

		public abstract void selectOrUndo(int position);

		public abstract void selectAll();

		public abstract void undoAll();


	}

}
