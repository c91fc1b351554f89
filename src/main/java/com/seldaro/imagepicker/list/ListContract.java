/*
 * Ties the generic list presenter and view contract to one view type, and gives the presenter a
 * fallback view whose refresh, pre-refresh and load-more callbacks all do nothing.
 */
package com.seldaro.imagepicker.list;

import android.content.Context;

import com.seldaro.imagepicker.list.base.BaseListContract;

import java.util.List;

interface ListContract extends BaseListContract {
  interface View<T> extends BaseListContract.View<ListContract.Presenter, T> {}

  abstract class Presenter<T>
      extends BaseListContract.Presenter<ListContract.View, T> {
    public Presenter(Context context, ListContract.View view) {
      super(context, view);
    }

    @Override
    protected ListContract.View getDefaultView() {
      // Every callback body is empty, so results and errors delivered to this view are dropped
      // without effect.
      return new ListContract.View() {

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
  }
}
