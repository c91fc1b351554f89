/*
 * Shows a teacher's classes in a list, with the presenter deciding what to load and what a tap
 * does. init registers the fragment on the app event bus and asks the presenter for class data.
 * The presenter can answer in three ways. onSetView fills the list, exit shows a no-class-data
 * toast and closes the host activity, and startTecClassApplyActivity opens TecClassApplyActivity
 * for a chosen class. Each UpdateApplyBVEvent repeats the same query, so the list is rebuilt with
 * current counts.
 */
package com.braritor.xxt.mine.apply.teacher.list;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.evsatro.mothership.view.recycler.MSClickableAdapter;
import com.braritor.xxt.R;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.common.component.BaseMvpFragment;
import com.braritor.xxt.common.event.UpdateApplyBVEvent;
import com.braritor.xxt.mine.apply.contract.TeaApplyClassListContracrt;
import com.braritor.xxt.mine.apply.contract.TeaApplyClassListPresenter;
import com.braritor.xxt.mine.apply.teacher.clazz.TecClassApplyActivity;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 班级列表fragment
 */
public class TeaApplyClassListFragment
                        extends BaseMvpFragment<TeaApplyClassListPresenter>
                        implements TeaApplyClassListContracrt.View,
                                        MSClickableAdapter.OnItemClickListener {


    @Bind(R.id.class_rv_list)
    RecyclerView mRecyclerView;

    @Override
    protected void init(TeaApplyClassListPresenter presenter, Bundle saveInstanceState) {
        super.init(presenter, saveInstanceState);
        // Registration is paired with the unregister in onDestroy. Without it,
        // onReceiveUpdateApplyBVEvent would never be called.
        EventBus.getInstance().register(this);
        getPresenter().tryToQueryClassRedData();
    }

    @Override
    protected TeaApplyClassListPresenter onCreatePresenter() {
        return new TeaApplyClassListPresenter(getActivity(), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_class_list;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The adapter reports only the tapped row's position, and that position goes unchanged to
        // the presenter.
        getPresenter().preOnItemClick(position);
    }

    @Override
    public void exit() {
        showToast("暂无班级数据,返回上级模块");
        // This finishes the whole host activity, not just the fragment, so the user leaves the
        // screen that holds this list.
        getActivity().finish();
    }

    @Override
    public void onSetView(List<TecClassRedPointBean> classList) {
        // Each call builds a fresh layout manager and adapter, so a refresh triggered by an event
        // replaces the whole list instead of updating rows in place.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        TecClassListAdapter adapter = new TecClassListAdapter(classList);
        // The fragment itself receives row clicks through onItemClick, which closes the loop back
        // to the presenter.
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void startTecClassApplyActivity(String className, String classId) {
        TecClassApplyActivity.startActivity(getContext(), className, classId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveUpdateApplyBVEvent(UpdateApplyBVEvent event) {
        // Delivered on the main thread, this runs the same query as init.
        getPresenter().tryToQueryClassRedData();
    }
}
