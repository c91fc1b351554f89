/*
 * A paged list of a parent's leave applications, built on BaseMvpListFragment. doRefresh and
 * doLoreMore pass the page number and size to the presenter. The View methods below are how the
 * presenter reports back: finished pages, an empty state, a toast, or opening a detail screen. The
 * adapter shows the presenter's own applyBean list, so the fragment only redraws it. The send
 * button opens ParSendApplyActivity, and a SendApplySuccessEvent on the bus starts onRefresh.
 */
package com.braritor.xxt.mine.apply.parent;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evsatro.mothership.view.recycler.MSClickableAdapter;
import com.braritor.xxt.R;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.bean.ApplyBean;
import com.braritor.xxt.common.component.BaseMvpListFragment;
import com.braritor.xxt.mine.apply.common.ComApplyAdapter;
import com.braritor.xxt.mine.apply.common.details.ApplyDetailActivity;
import com.braritor.xxt.mine.apply.contract.ParApplyListContract;
import com.braritor.xxt.mine.apply.contract.ParApplyListPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 家长的请假申请记录; 底部按钮发送新的请假申请, 发送成功后刷新
 */
public class ParApplyListFragment extends BaseMvpListFragment<ParApplyListPresenter> implements
        ParApplyListContract.View, MSClickableAdapter.OnItemClickListener {

    private View mLlEmpty;

    @Override
    protected ParApplyListPresenter onCreatePresenter() {
        return new ParApplyListPresenter(getActivity(), this);
    }

    @Override
    protected void init(ParApplyListPresenter presenter, Bundle savedInstanceState) {
        super.init(presenter, savedInstanceState);
        // Pages are 10 rows and numbering starts at 1. These are set after super.init, so they win
        // over any values it assigns.
        mSize = 10;
        mStartPageNum = 1;
        mLlEmpty = findViewById(R.id.apply_ll_empty);
        findViewById(R.id.apply_btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ParSendApplyActivity.startActivity(getActivity());
            }
        });
        // Guards against a second registration if init runs again on the same instance.
        if (!EventBus.getInstance().isRegistered(this)) {
            EventBus.getInstance().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering on destroy stops send-success events from reaching a destroyed fragment.
        EventBus.getInstance().unregister(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_apply_parent_list;
    }

    @Override
    protected int getMultiRecyclerViewLayoutId() {
        return R.id.apply_multi_layout;
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // Hands the adapter the presenter's list, so rows show whatever the presenter has put
        // there.
        ComApplyAdapter adapter = new ComApplyAdapter(getPresenter().getApplyBeanList());
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected void doLoreMore(int pageNum, int pageSize) {
        // Same request as refresh; the last argument, true only for refresh, is how the presenter
        // tells the two apart.
        getPresenter().getLeaveList(pageNum, pageSize, false);
    }

    @Override
    protected void doRefresh(int pageNum, int pageSize) {
        getPresenter().getLeaveList(pageNum, pageSize, true);
    }

    @Override
    public void onItemClick(View view, int position) {
        getPresenter().preOnItemClick(position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSendSuccessEvent(SendApplySuccessEvent event) {
        onRefresh();
    }

    @Override
    public void showEmpty() {
        mLlEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmpty() {
        mLlEmpty.setVisibility(View.GONE);
    }

    @Override
    public void showToastInfo(String info) {
        showToast(info);
    }

    @Override
    public void startApplyDetailsActivity(ApplyBean applyBean, int type) {
        ApplyDetailActivity.startActivity(getActivity(), applyBean, type);
    }

    @Override
    public void toDoRefreshFinish(int size) {
        doRefreshFinish(size);
        // The whole list is redrawn because the adapter's data is the presenter's list and no
        // finer change notice is sent.
        mMultiLayout.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void toDoLoadMoreFinish(int size) {
        doLoadMoreFinish(size);
        mMultiLayout.getAdapter().notifyDataSetChanged();
    }
}
