/*
 * Runs a list model's three loads (pre-refresh, refresh and load-more) off the main thread with
 * Tasker and keeps every loaded item in mAllDatas. Pre-refresh and refresh replace that list with
 * the new batch, while load-more appends to it. The view is told the outcome along with the batch
 * and reads the full list through getAllDatas. A null result from the model counts as failure. All
 * tasks share one LifeCycleBinder that onDetachView fires. With no model set, every load does
 * nothing.
 */
package com.seldaro.imagepicker.list;

import android.content.Context;

import com.evsatro.mothership.android.thread.manager.LifeCycleBinder;
import com.evsatro.mothership.android.thread.manager.Tasker;
import com.seldaro.imagepicker.list.base.BaseListModel;

import java.util.ArrayList;
import java.util.List;

class ListPreseter<T> extends ListContract.Presenter<T> {
  private BaseListModel<T> mBaseListModel;
  /**
   * Shared by all three loaders. getAllDatas hands out this list itself, not a copy.
   */
  private ArrayList<T> mAllDatas;
  private LifeCycleBinder mLifeCycleBinder;
  public ListPreseter(Context context, ListContract.View view, BaseListModel<T> listModel) {
    super(context, view);
    mBaseListModel = listModel;
    mAllDatas = new ArrayList<>();
    mLifeCycleBinder = new LifeCycleBinder();

  }

  @Override
  public void init(Context context){
    if (mBaseListModel != null){
      mBaseListModel.init(context);
    }
  }

  @Override
  public void doPreRefresh() {
    if (mBaseListModel != null){
      // A Throwable from the model is kept and reported via onPreRefreshError, then
      // onPreRefreshFinish(false, null) follows. A plain null return gives only the finish call.
      // The task is bound to LifeCycleBinder.DESTORY, the event onDetachView posts.
      new Tasker<List<T>>(){
        private Throwable mThrowable;

        @Override
        protected List<T> doInBackground() {
          List<T> datas = null;
          try {
            datas=mBaseListModel.onPreRefresh();
          } catch (Throwable e) {
            e.printStackTrace();
            mThrowable =e;
          }
          return datas;
        }

        @Override
        protected void onPostExecute(List<T> data) {
          // The old items are replaced only on success, so a failed pre-refresh keeps the earlier
          // items.
          if (data != null) {
            mAllDatas.clear();
            mAllDatas.addAll(data);
            getView().onPreRefreshFinish(true, data);
          } else {
            if (mThrowable != null){
              getView().onPreRefreshError(mThrowable);
            }
            getView().onPreRefreshFinish(false, null);
          }
        }
      }.bindLifeCycle(mLifeCycleBinder, LifeCycleBinder.DESTORY).start();
    }

  }

  @Override
  public void doloadMore(final int currentPage, final int size) {
    if (mBaseListModel != null){
      new Tasker<List<T>>(){
        private Throwable mThrowable;
        @Override
        protected List<T> doInBackground() {
          List<T> datas =null;
          try {
              // currentPage and size are passed through unchanged, and any paging is left to the
              // model.
              datas=mBaseListModel.onLoadMore(currentPage,size);
          } catch (Throwable e) {
            e.printStackTrace();
            mThrowable =e;
          }
          return datas;
        }

        @Override
        protected void onPostExecute(List<T> data) {
          if (data != null) {
              // Appends: after a refresh of 20 items and one load-more of 10, the list holds 30
              // while the view receives the 10.
              mAllDatas.addAll(data);
              getView().onLoadMoreFinish(true,data);
          }else {
            if (mThrowable != null){
              getView().onLoadMoreError(mThrowable);
            }
            getView().onLoadMoreFinish(false, null);
          }
        }
      }.bindLifeCycle(mLifeCycleBinder, LifeCycleBinder.DESTORY).start();
    }

  }

  @Override
  public void doRefresh(final int currentPage, final int size) {
    if (mBaseListModel != null){
      new Tasker<List<T>>(){
        private Throwable mThrowable;
        @Override
        protected List<T> doInBackground() {
          List<T> datas =null;
          try {
            datas=mBaseListModel.onRefresh(currentPage,size);
          } catch (Throwable e) {
            e.printStackTrace();
            mThrowable =e;
          }
          return datas;
        }

        @Override
        protected void onPostExecute(List<T> data) {
          // As with pre-refresh, the old items are cleared only once new data has arrived.
          if (data != null) {
              mAllDatas.clear();
              mAllDatas.addAll(data);
              getView().onRefreshFinish(true,data);
          }else {
            if (mThrowable != null){
              getView().onRefreshError(mThrowable);
            }
            getView().onRefreshFinish(false, null);
          }
        }

      }.bindLifeCycle(mLifeCycleBinder, LifeCycleBinder.DESTORY).start();
    }

  }

  @Override
  public ArrayList<T> getAllDatas() {
    // Callers share this list, and the loaders clear and refill it in place.
    return mAllDatas;
  }

  @Override
  protected void onDetachView() {
    super.onDetachView();
    // The same event the three loaders pass to bindLifeCycle.
    mLifeCycleBinder.postLifeEvent(LifeCycleBinder.DESTORY);
  }
}
