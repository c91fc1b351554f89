/*
 * Lists one class's leave applications that still wait for the teacher, one page at a time, and
 * reloads whenever an apply is agreed, disagreed or announced by an update event. The class id and
 * name travel in the arguments. init passes the id to the presenter and registers for events.
 * Paging requests go to the presenter, which calls back to finish paging, toggle the empty view or
 * open details. When the fragment is destroyed it unregisters and then posts an update event for
 * other listeners.
 */
package com.braritor.xxt.mine.apply.teacher.clazz;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.evsatro.mothership.view.recycler.MSClickableAdapter;
import com.braritor.xxt.R;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.bean.ApplyBean;
import com.braritor.xxt.common.component.BaseMvpListFragment;
import com.braritor.xxt.common.event.UpdateApplyBVEvent;
import com.braritor.xxt.mine.apply.common.ComApplyAdapter;
import com.braritor.xxt.mine.apply.common.details.ApplyDetailActivity;
import com.braritor.xxt.mine.apply.common.event.AgreeApplyEvent;
import com.braritor.xxt.mine.apply.common.event.DisagreeApplyEvent;
import com.braritor.xxt.mine.apply.contract.TeaApplyUnCheckContract;
import com.braritor.xxt.mine.apply.contract.TeaApplyUnCheckPresenter;
import com.braritor.xxt.mine.attendance.activity.TeaAttendancesActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeaApplyUnCheckFragment extends BaseMvpListFragment<TeaApplyUnCheckPresenter>
        implements TeaApplyUnCheckContract.View, MSClickableAdapter.OnItemClickListener {

    @Bind(R.id.apply_ll_empty)
    LinearLayout mLlEmpty;

    @Bind(R.id.teacher_apply_today_attendance)
    Button mAttendBu;

    /**
     * Must match the keys written by newInstance, since init and onViewClicked read the arguments
     * back by these names.
     */
    private static final String KEY_CLASS_ID = "key_class_id";
    private static final String KEY_CLASS_NAME = "key_class_name";


    /**
     * Only this factory sets arguments; any other construction would make init fail on
     * getArguments().
     */
    public static TeaApplyUnCheckFragment newInstance(String classId,
            String className) {
        TeaApplyUnCheckFragment fragment = new TeaApplyUnCheckFragment();
        Bundle b = new Bundle();
        b.putString(KEY_CLASS_ID, classId);
        b.putString(KEY_CLASS_NAME, className);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected void init(TeaApplyUnCheckPresenter presenter, Bundle savedInstanceState) {
        super.init(presenter, savedInstanceState);

        // Ten items per page, counted from page 1, so a refresh requests page 1 with size 10.
        mSize = 10;
        mStartPageNum = 1;
        // The class id must reach the presenter before the base class starts any refresh.
        getPresenter().initBean(getArguments().getString(KEY_CLASS_ID));
        // This check keeps a second init from registering the fragment again.
        if (!EventBus.getInstance().isRegistered(this)) {
            EventBus.getInstance().register(this);
        }
    }

    @Override
    protected TeaApplyUnCheckPresenter onCreatePresenter() {
        return new TeaApplyUnCheckPresenter(getActivity(), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tells other UpdateApplyBVEvent subscribers to reload when this list closes. It is posted
        // after unregister, so this fragment no longer receives it itself.
        EventBus.getInstance().unregister(this);
        EventBus.getInstance().post(new UpdateApplyBVEvent());
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_apply_teacher;
    }


    @Override
    protected RecyclerView.Adapter getAdapter() {
        // Built over the presenter's list with the same adapter and flag as the check fragment, so
        // both lists render the same way.
        ComApplyAdapter adapter = new ComApplyAdapter(getPresenter()
                .getApplyBeanList(), true);
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected int getMultiRecyclerViewLayoutId() {
        return R.id.apply_multi_layout;
    }

    @Override
    protected void doLoreMore(int currentPage, int size) {
        // false marks a load-more page; doRefresh passes true for a reload.
        getPresenter().getAllLeaveList(currentPage, size,false);
    }

    @Override
    protected void doRefresh(int currentPage, int size) {
        getPresenter().getAllLeaveList(currentPage, size,true);
    }

    /**
     * 刷新显示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveDisagreeEvent(DisagreeApplyEvent disagreeApplyEvent) {
        // Unlike the check fragment, which calls onRefresh, this one starts the list layout's own
        // pull-to-refresh.
        mMultiLayout.beginPreRefresh();
    }

    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onReceiveAgreeEvent (AgreeApplyEvent agreeApplyEvent){

        mMultiLayout.beginPreRefresh();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveNewApply(UpdateApplyBVEvent updateApplyBVEvent){
        // Also reloads when another part of the app posts UpdateApplyBVEvent, including other
        // instances of this fragment in onDestroy.
        mMultiLayout.beginPreRefresh();
    }

    @OnClick(R.id.teacher_apply_today_attendance)
    public void onViewClicked() {
        TeaAttendancesActivity.startTecAttendActivity(getContext(),
                getArguments().getString(KEY_CLASS_NAME),
                getArguments().getString(KEY_CLASS_ID));
    }

    @Override
    public void showToastInfo(String info) {
        showToast(info);
    }

    @Override
    public void hideEmpty() {
        // The null check lets the presenter call back after unbind has cleared the view without a
        // crash.
        if (mLlEmpty != null) {
            mLlEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmpty() {
        if (mLlEmpty != null) {
            mLlEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void toDoRefreshFinish(int size) {
        // Forwards the number of items loaded so the base class can stop the refresh and judge
        // whether more pages exist.
        doRefreshFinish(size);
    }

    @Override
    public void toDoLoadMoreFinish(int size) {
        doLoadMoreFinish(size);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Passes only the position; the presenter looks up the apply and may call back
        // startApplyDetailsActivity.
        getPresenter().preOnItemClick(position);
    }


    @Override
    public void startApplyDetailsActivity(ApplyBean applyBean,int flag) {
        ApplyDetailActivity.startActivity(getActivity(), applyBean,flag);

    }
}
