/*
 * Shows one class's approved and rejected applications to a teacher as a paged list that can be
 * refreshed or extended. Each refresh or load-more finds the class in the teacher's class list and
 * sends two HTTP requests on a pool thread, one per status, for the same page. It waits for both
 * requests, then merges the rows into mApplyList on the UI executor and sorts them newest first.
 * The adapter displays that same list. Tapping a row opens the details screen with a type chosen
 * from the row's status, and agree or disagree events from the bus start a refresh between init
 * and onDestroy.
 */
package com.braritor.xxt.mine.apply.teacher.clazz;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import bolts.Continuation;
import bolts.Task;

import butterknife.Bind;

import com.evsatro.mothership.utils.Check;
import com.evsatro.mothership.view.recycler.MSClickableAdapter;
import com.braritor.xxt.R;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.fragment.BaseListFragment;
import com.braritor.xxt.base.thread.ExecutorManager;
import com.braritor.xxt.bean.ApplyBean;
import com.braritor.xxt.bean.Clazz;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.utils.CommonDao;
import com.braritor.xxt.mine.apply.common.ApplyCommonApi;
import com.braritor.xxt.mine.apply.common.ApplyConstant;
import com.braritor.xxt.mine.apply.common.ComApplyAdapter;
import com.braritor.xxt.mine.apply.common.details.ApplyDetailsActivity;
import com.braritor.xxt.mine.apply.common.details.ApplyDetailsType;
import com.braritor.xxt.mine.apply.common.event.AgreeApplyEvent;
import com.braritor.xxt.mine.apply.common.event.DisagreeApplyEvent;
import com.braritor.xxt.mine.apply.common.utils.ApplySortUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 教师所属班级申请列表(已审批)
 */

public class TecApplyCheckFragment extends BaseListFragment implements MSClickableAdapter.OnItemClickListener {
    /**
     * Bundle key under which newInstance stores the class id and init reads it back.
     */
    private static final String KEY_CLASS_ID = "key_class_id";
    @Bind(R.id.apply_ll_empty)
    LinearLayout mLlEmpty;
    /**
     * The same list object the adapter from getAdapter displays, so onSuccess changes it in place
     * rather than replacing it.
     */
    private List<ApplyBean> mApplyList;
    private String mClassId;


    /**
     * The class id goes into the arguments Bundle, which Android keeps when it recreates the
     * fragment.
     */
    public static TecApplyCheckFragment newInstance(String classId) {
        TecApplyCheckFragment fragment = new TecApplyCheckFragment();
        Bundle b = new Bundle();
        b.putString(KEY_CLASS_ID, classId);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Inherited paging settings: a page size of 10 and a first page number of 1.
        mSize = 10;
        mStartPageNum = 1;
        mClassId = getArguments().getString(KEY_CLASS_ID);
        // The check skips a second registration if init runs again on this instance.
        if (!EventBus.getInstance().isRegistered(this))
            EventBus.getInstance().register(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_apply_teacher;
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // A fresh list each time the adapter is built, and the adapter keeps this exact reference.
        mApplyList = new ArrayList<>();
        ComApplyAdapter adapter = new ComApplyAdapter(mApplyList, true);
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
        getAllLeaveList(currentPage, size, false);
    }

    @Override
    protected void doRefresh(int currentPage, int size) {
        getAllLeaveList(currentPage, size, true);
    }


    /**
     * Hands off to doGetLeaveList with the same arguments.
     */
    private void getAllLeaveList(final int pageNum, final int size, final boolean isRefresh) {
        doGetLeaveList(pageNum, size, isRefresh);
    }

    private void doGetLeaveList(final int pageNum, final int size, final boolean isRefresh) {
        List<Clazz> clazzList = getClassList();
        // With no classes, only a toast is shown and no finish call is made.
        if (!Check.isEmpty(clazzList)) {
            List<Task<List<ApplyBean>>> tasks = new ArrayList<>();
            // Only the class whose id equals mClassId adds requests. If none matches, tasks stays
            // empty.
            for (Clazz clazz : clazzList) {
                if (clazz.getId().equals(mClassId)) {
                    // Both requests use the same page and size, so one page can bring up to twice
                    // size rows, for example 20 rows with size 10.
                    tasks.add(generateTask(clazz.getName(), clazz.getId(), String.valueOf(ApplyConstant.APPLY_STATUS_AGREE), pageNum, size));
                    tasks.add(generateTask(clazz.getName(), clazz.getId(), String.valueOf(ApplyConstant.APPLY_STATUS_DISAGREE), pageNum, size));
                    break;
                }
            }

            // The combined task completes when every request has finished, faults if any of them
            // fails, and gives results in task order. An empty task list completes at once with an
            // empty result, which leads to onSuccess with no rows.
            Task<List<List<ApplyBean>>> allTask = Task.whenAllResult(tasks);
            // A failed request ends the loading state, and the list is left as it was.
            allTask.continueWith(new Continuation<List<List<ApplyBean>>, List<ApplyBean>>() {
                @Override
                public List<ApplyBean> then(Task<List<List<ApplyBean>>> task) throws Exception {
                    if (task.isFaulted() || task.isCancelled()) {
                        if (isRefresh)
                            doRefreshFinish(0);
                        else
                            doLoadMoreFinish(0);
                        showToast("获取申请列表失败,请重试!");
                        return null;
                    }
                    // Flattens the agreed rows and then the rejected rows. onSuccess sets the
                    // final order by sorting.
                    List<ApplyBean> allList = new ArrayList<ApplyBean>();
                    if (task.getResult().size() > 0) {
                        for (List<ApplyBean> list : task.getResult()) {
                            allList.addAll(list);
                        }
                    }
                    // This runs on sUIExecutor, so onSuccess can touch the views and the adapter's
                    // list.
                    onSuccess(allList, isRefresh);
                    return allList;
                }
            }, sUIExecutor);
        } else {
            showToast("获取教师班级失败,请重试!");
        }
    }

    private void insertIntoLocal(List<ApplyBean> remoteList) {
        CommonDao.insert(getContext(), remoteList);
    }

    /**
     * Merges a page into mApplyList and keeps it newest first. An empty load-more page leaves the
     * current rows as they are.
     */
    private void onSuccess(List<ApplyBean> list, boolean isRefresh) {
        // size is the number of new rows, while mApplyList.size() is the total shown after the
        // merge.
        int size = list.size();
        // On refresh the old rows are cleared first, so a refresh replaces the list and does not
        // append to it.
        if (isRefresh)
            mApplyList.clear();
        if (size != 0) {
            hideEmpty();
            mApplyList.addAll(list);  // 加到列表中
            // The whole list is sorted, not only the new page, so appended rows can fall between
            // older ones.
            ApplySortUtils.sortByTimeOrderDes(mApplyList);
            if (isRefresh) {
                doRefreshFinish(size);
            } else {
                doLoadMoreFinish(size);
                mMultiLayout.getAdapter().notifyDataSetChanged();
            }
        }

        // A finish with size 0 is reached when the page brought no rows.
        if (mApplyList.size() == 0) {
            // Worked case: a refresh with 0 rows clears the list, skips the add block, finds the
            // total is 0, finishes with 0 and shows the empty view.
            if (isRefresh)
                doRefreshFinish(0);
            else
                doLoadMoreFinish(0);
            // 检查空数据
            showEmpty();
        } else if (size == 0) {
            // Worked case: a load-more with 0 rows while earlier rows remain only finishes with 0,
            // and the rows stay visible.
            doLoadMoreFinish(0);
        }


    }

    private void hideEmpty() {
        mLlEmpty.setVisibility(View.GONE);
    }


    /**
     * Runs the blocking API call on the shared HTTP pool. An exception thrown by the call faults
     * the returned task.
     */
    private Task<List<ApplyBean>> generateTask(final String className, final String classId, final String status, final int pageNum, final int size) {
        Task<List<ApplyBean>> task = Task.call(new Callable<List<ApplyBean>>() {

            @Override
            public List<ApplyBean> call() throws Exception {
                return ApplyCommonApi.getLeaveList(className, classId, status, pageNum, size);
            }
        }, ExecutorManager.getInstance().getSimpleHttpThreadPool());
        return task;
    }

    private void showEmpty() {
        mLlEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes mApplyList, the list the adapter displays.
        ApplyBean applyBean = mApplyList.get(position);
        int type;
        // A rejected row opens the disagree details. Agreed rows and any other status open the
        // agree details.
        switch (applyBean.getApplyStatus()) {
            case ApplyConstant.APPLY_STATUS_AGREE:
                type = ApplyDetailsType.COMMON_AGREE;
                break;
            case ApplyConstant.APPLY_STATUS_DISAGREE:
                type = ApplyDetailsType.COMMON_DISAGREE;
                break;
            default:
                type = ApplyDetailsType.COMMON_AGREE;
                break;
        }
        ApplyDetailsActivity.startActivity(getActivity(), applyBean, type);
    }

    /**
     * The teacher's classes as kept by UserManager for the current activity.
     */
    public List<Clazz> getClassList() {
        return UserManager.getInstance(getActivity()).getTeacheClazz();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the subscription started in init, so this fragment gets no further bus events.
        EventBus.getInstance().unregister(this);
    }

    /**
     * MAIN delivery puts onRefresh on the UI thread when an application is approved.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveAgreeEvent(AgreeApplyEvent event) {
        onRefresh();
    }

    /**
     * A rejection also reloads this list of handled applications.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveDisagreeEvent(DisagreeApplyEvent event) {
        onRefresh();
    }


}
