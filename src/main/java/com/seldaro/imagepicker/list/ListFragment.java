/*
 * Generic list screen that shows data from a BaseListModel in a RecyclerView. newInstance wires in
 * the layout manager, adapter and model. The fragment then creates a ListPreseter over that model.
 * The presenter's finish and error callbacks feed the adapter and the base class's refresh and
 * load-more completion handling.
 */
package com.seldaro.imagepicker.list;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.evsatro.mothership.utils.Check;
import com.seldaro.imagepicker.list.base.BaseAdapter;
import com.seldaro.imagepicker.list.base.BaseListFragment;
import com.seldaro.imagepicker.list.base.BaseListModel;

import java.util.List;

public class ListFragment<T> extends BaseListFragment<ListPreseter<T>, T> implements ListContract.View<T> {

  private BaseListModel<T> mListModel;

  public static <T> ListFragment<T> newInstance(RecyclerView.LayoutManager layoutManager, BaseAdapter<?, T> adapter, BaseListModel<T> listModel) {
    Bundle args = new Bundle();
    ListFragment<T> fragment = new ListFragment<>();
    fragment.setArguments(args);
    fragment.setLayoutManager(layoutManager);
    fragment.setAdapter(adapter);
    fragment.setListModel(listModel);
    return fragment;
  }
  /**
   * Reads mListModel, so setListModel must have run before the presenter is created, as
   * newInstance ensures.
   */
  @Override
  protected ListPreseter<T> onCreatePresenter() {
    return new ListPreseter<>(getContext(), this, mListModel);
  }


  @Override
  public void onPreRefreshFinish(boolean isSuccess, List<T> datas) {
    if (isSuccess&&!Check.isEmpty(datas)){
      // The adapter gets the presenter's whole accumulated list, not just this batch.
      mAdapter.setDatas(getPresenter().getAllDatas());
      doPreRefreshFinish(true);
    }else {
      doPreRefreshFinish(false);
    }
  }

  @Override
  public void onLoadMoreFinish(boolean isSuccess, List<T> datas) {
    if (isSuccess&&!Check.isEmpty(datas)){
      mAdapter.setDatas(getPresenter().getAllDatas());
      // The count passed is the size of this batch. A failed or empty batch reports 0.
      doLoadMoreFinish(datas.size());
    }else {
      doLoadMoreFinish(0);
    }
  }

  @Override
  public void onRefreshFinish(boolean isSuccess, List<T> datas) {
    if (isSuccess&&!Check.isEmpty(datas)){
      mAdapter.setDatas(getPresenter().getAllDatas());
      doRefreshFinish(datas.size());
    }else {
      doRefreshFinish(0);
    }
  }

  @Override
  public void onPreRefreshError(Throwable throwable) {
    onLoadError();
  }



  @Override
  public void onLoadMoreError(Throwable throwable) {
    // The presenter follows each error with a failed finish call, so the toast and a zero-count
    // finish both happen.
    onLoadError();
  }

  @Override
  public void onRefreshError(Throwable throwable) {
    onLoadError();
  }

  private void onLoadError() {
    showToast("加载失败，请检查您的网络设置并重试");
  }


  protected void setListModel(BaseListModel<T> listModel) {
    mListModel = listModel;
  }
}
