/*
 * Shows a teacher's paged list of leave applications for one class and reloads it when an apply is
 * agreed or disagreed. newInstance stores the class id and name as arguments. init hands the id to
 * the presenter and subscribes to the event bus. The base list fragment drives doRefresh and
 * doLoreMore, which ask the presenter for a page. The presenter calls back through the contract
 * methods to finish paging, toggle the empty view, show toasts, refresh the adapter or open an
 * apply's details. The attendance button opens today's attendance for the same class.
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
import com.braritor.xxt.mine.apply.common.ComApplyAdapter;
import com.braritor.xxt.mine.apply.common.details.ApplyDetailActivity;
import com.braritor.xxt.mine.apply.common.event.AgreeApplyEvent;
import com.braritor.xxt.mine.apply.common.event.DisagreeApplyEvent;
import com.braritor.xxt.mine.apply.contract.TeaApplyCheckContract;
import com.braritor.xxt.mine.apply.contract.TeaApplyCheckPresenter;
import com.braritor.xxt.mine.attendance.activity.TeaAttendancesActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeaApplyCheckFragment extends BaseMvpListFragment<TeaApplyCheckPresenter> implements
        TeaApplyCheckContract.View, MSClickableAdapter.OnItemClickListener {

    @Bind(R.id.apply_ll_empty)
    LinearLayout mLlEmpty;
    @Bind(R.id.teacher_apply_today_attendance)
    Button mTodayAttendance;
    /**
     * These argument keys are read back in init and onViewClicked, so they must match what
     * newInstance writes.
     */
    private static final String KEY_CLASS_ID = "key_class_id";
    private static final String KEY_CLASS_NAME = "key_class_name";


    /**
     * Build the fragment only through this method; the other methods call getArguments() without a
     * null check.
     */
    public static TeaApplyCheckFragment newInstance(String classId,
            String className) {

        TeaApplyCheckFragment fragment = new TeaApplyCheckFragment();
        Bundle b = new Bundle();
        b.putString(KEY_CLASS_ID, classId);
        b.putString(KEY_CLASS_NAME, className);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected TeaApplyCheckPresenter onCreatePresenter() {
        return new TeaApplyCheckPresenter(getActivity(), this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the registration made in init, so agree or disagree events stop reaching a
        // destroyed fragment.
        EventBus.getInstance().unregister(this);
    }

    @Override
    protected int getMultiRecyclerViewLayoutId() {
        return R.id.apply_multi_layout;
    }

    @Override
    protected void init(TeaApplyCheckPresenter presenter, Bundle saveInstanceState) {
        super.init(presenter, saveInstanceState);
        //设置分页的一些参数
        mSize = 10;
        // With these values, pages are requested 10 items at a time, starting from page number 1.
        mStartPageNum = 1;
        // The presenter needs the class id before any page is requested, so this runs right after
        // the base init.
        getPresenter().initBean(getArguments().getString(KEY_CLASS_ID));
        // Guards against registering the same subscriber twice if init runs again before
        // onDestroy.
        if(!EventBus.getInstance().isRegistered(this)){
            EventBus.getInstance().register(this);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_apply_teacher;
    }

    @Override
    public void showToast(String content) {
        super.showToast(content);
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The adapter shows the list returned by getApplyBeanList; initAdapter calls
        // notifyDataSetChanged when the presenter changes that data.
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
    protected void doLoreMore(int currentPage, int size) {
        // The third argument tells the presenter this is a load-more request (false) rather than a
        // refresh (true), as in doRefresh.
        getPresenter().getAllLeaveList(currentPage, size, false);
    }

    @Override
    protected void doRefresh(int currentPage, int size) {
        getPresenter().getAllLeaveList(currentPage, size, true);

    }

    @Override
    public void onItemClick(View view, int position) {
        // Only the adapter position goes to the presenter; the presenter decides what to do, such
        // as calling startApplyDetailsActivity.
        getPresenter().preOnItemClick(position);
    }

    @Override
    public void hideEmpty() {
        mLlEmpty.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        mLlEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * 刷新显示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveAgreeEvent(AgreeApplyEvent agreeApplyEvent) {
        // An agreed or disagreed apply changes this list, so both handlers reload it through the
        // base onRefresh on the main thread.
        onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveDisagreeEvent(DisagreeApplyEvent disagreeApplyEvent) {
        onRefresh();
    }


    @OnClick(R.id.teacher_apply_today_attendance)
    public void onViewClicked() {
        // The class name comes before the class id, in the parameter order of
        // startTecAttendActivity.
        TeaAttendancesActivity.startTecAttendActivity(getContext(),
                getArguments().getString(KEY_CLASS_NAME),
                getArguments().getString(KEY_CLASS_ID));
    }

    @Override
    public void showToastInfo(String info) {
        showToast(info);
    }

    @Override
    public void startApplyDetailsActivity(ApplyBean applyBean,int flag) {
        ApplyDetailActivity.startActivity(getActivity(), applyBean,flag);
    }

    @Override
    public void toDoRefreshFinish(int size) {
        // The presenter reports how many items arrived, and the base class uses that count to end
        // the refresh or load-more state.
        doRefreshFinish(size);
    }

    @Override
    public void toDoLoadMoreFinish(int size) {
        doLoadMoreFinish(size);
    }

    @Override
    public void initAdapter() {
        // mMultiLayout comes from the base class, using the id returned by
        // getMultiRecyclerViewLayoutId.
        mMultiLayout.getAdapter().notifyDataSetChanged();
    }

}
