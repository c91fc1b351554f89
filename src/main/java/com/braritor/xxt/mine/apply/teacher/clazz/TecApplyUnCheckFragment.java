/*
 * Shows one class's pending applications to a teacher as a paged list. Each refresh or load-more
 * sends one waiting-status request on the HTTP pool. On the UI executor the result is merged into
 * mApplyList, which the adapter displays. On the work executor the class's cached rows in the
 * local database are then replaced with a copy of every row loaded so far. Tapping a row opens the
 * details screen in head-teacher or teacher mode. Agree, disagree and update events restart
 * loading through mMultiLayout, and onDestroy posts an update event for other subscribers.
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

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.utils.Check;
import com.evsatro.mothership.view.recycler.MSClickableAdapter;
import com.braritor.xxt.R;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.dao.DaoManager;
import com.braritor.xxt.base.fragment.BaseListFragment;
import com.braritor.xxt.base.thread.ExecutorManager;
import com.braritor.xxt.bean.ApplyBean;
import com.braritor.xxt.bean.generated.ApplyBeanDao;
import com.braritor.xxt.bean.Clazz;
import com.braritor.xxt.common.event.UpdateApplyBVEvent;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.utils.CommonDao;
import com.braritor.xxt.mine.apply.common.ApplyCommonApi;
import com.braritor.xxt.mine.apply.common.ApplyConstant;
import com.braritor.xxt.mine.apply.common.ComApplyAdapter;
import com.braritor.xxt.mine.apply.common.details.ApplyDetailsActivity;
import com.braritor.xxt.mine.apply.common.details.ApplyDetailsType;
import com.braritor.xxt.mine.apply.common.event.AgreeApplyEvent;
import com.braritor.xxt.mine.apply.common.event.DisagreeApplyEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 教师申请列表(未审批)
 */
public class TecApplyUnCheckFragment extends BaseListFragment implements MSClickableAdapter.OnItemClickListener {
    /**
     * Log tag used in onItemClick.
     */
    private static final String TAG = TecApplyUnCheckFragment.class.getSimpleName();
    /**
     * Bundle key shared by newInstance and init for the class id.
     */
    private static final String KEY_CLASS_ID = "key_class_id";

    @Bind(R.id.apply_ll_empty)
    LinearLayout mLlEmpty;
    /**
     * The same list object the adapter displays, so onSuccess changes it in place.
     */
    private List<ApplyBean> mApplyList;
    private String mClassId;

    public static TecApplyUnCheckFragment newInstance(String classId) {
        TecApplyUnCheckFragment fragment = new TecApplyUnCheckFragment();
        Bundle b = new Bundle();
        b.putString(KEY_CLASS_ID, classId);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mSize = 10;
        // Inherited paging settings: a page size of 10 and a first page number of 1.
        mStartPageNum = 1;
        mClassId = getArguments().getString(KEY_CLASS_ID);
        if (!EventBus.getInstance().isRegistered(this))
            EventBus.getInstance().register(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_apply_teacher;
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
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

    private void getAllLeaveList(final int pageNum, final int size, final boolean isRefresh) {
        // The class list is used only to look up the class name. The request itself is keyed by
        // mClassId.
        final List<Clazz> clazzs = getClassList();
        if (!Check.isEmpty(clazzs)) {
            /**
             * 暂时为单班级获取
             */
            String className = "";
            // If no class id matches, className stays empty and the request is still sent for
            // mClassId.
            for (Clazz clazz : clazzs) {
                if (clazz.getId().equals(mClassId)) {
                    className = clazz.getName();
                    break;
                }
            }
            Task<List<ApplyBean>> task = generateTask(className, mClassId, String.valueOf(ApplyConstant.APPLY_STATUS_WAIT), pageNum, size);
            //获取HTTP请求后加载到界面上
            task.continueWith(new Continuation<List<ApplyBean>, List<ApplyBean>>() {
                @Override
                public List<ApplyBean> then(Task<List<ApplyBean>> task) throws Exception {
                    List<ApplyBean> list = task.getResult();
                    // A fault or a null result ends the loading state with 0 and shows no toast.
                    // Returning null makes the database step skip its write.
                    if (task.isFaulted() || list == null) {
                        if (isRefresh)
                            doRefreshFinish(0);
                        else
                            doLoadMoreFinish(0);
                        return null;
                    }
                    onSuccess(list, isRefresh);
                    // A copy of every row loaded so far goes to the work thread, so the database
                    // step does not read the list the UI keeps changing.
                    return new ArrayList<>(mApplyList);
                }
            }, sUIExecutor).continueWith(new Continuation<List<ApplyBean>, Void>() {
                //刷新数据库，同步服务器与缓存的资源
                @Override
                public Void then(Task<List<ApplyBean>> task) throws Exception {
                    // This runs after the UI step, which passes a copy of every page loaded so far,
                    // and that full list replaces the cached rows of this class.
                    List<ApplyBean> all = task.getResult();
                    // A null result comes from the failure branch, and then the cache is left
                    // untouched.
                    if (all != null)
                        cleanAndInsertDB(all);
                    return null;
                }
            }, sWorkExecutor);
        } else {
            showToast("获取教师班级失败,请重试!");
        }
    }

    /**
     * Rows are kept in server order, with no sorting. The empty view is hidden first and shown
     * again only if the total is 0.
     */
    private void onSuccess(List<ApplyBean> list, boolean isRefresh) {
        int size = list.size();
        hideEmpty();
        // On refresh the old rows are cleared before the new page is added, so the list is
        // replaced.
        if (isRefresh)
            mApplyList.clear();
        mApplyList.addAll(list);  // 加到列表中
        if (isRefresh)
            doRefreshFinish(size);
        else
            doLoadMoreFinish(size);

        // Worked case: a refresh with 0 rows ends with an empty list and a visible empty view. A
        // load-more with 0 rows after earlier rows keeps the rows and the hidden empty view.
        if (mApplyList.size() == 0)
            showEmpty();

    }

    private void hideEmpty() {
        // mLlEmpty is null before binding and after unbind, so a callback that arrives late leaves
        // it alone.
        if (mLlEmpty != null)
            mLlEmpty.setVisibility(View.GONE);
    }

    /**
     * Only this class's rows are replaced. Rows cached for other classes stay.
     */
    private void cleanAndInsertDB(List<ApplyBean> list) {
        final DaoManager daoManager = UserManager.getInstance(getActivity()).getDaoManager();
        // The existing rows are read before the delete. Example: with 3 cached rows and a list of
        // 12, the 3 are deleted inside one transaction and the 12 are then inserted one by one.
        final List<ApplyBean> applyList = CommonDao.query(getContext(), ApplyBean.class,
                ApplyBeanDao.Properties.ClazzId.eq(mClassId));
        daoManager.runInTx(new Runnable() {
            @Override
            public void run() {
                for (ApplyBean bean : applyList) {
                    daoManager.delete(bean);
                }
            }
        });
        for (ApplyBean bean : list) {
            daoManager.insert(bean);
        }
    }

    private Task<List<ApplyBean>> generateTask(final String className, final String classId,
                                               final String status, final int pageNum, final int size) {
        // Runs the blocking API call on the shared HTTP pool. An exception thrown by the call
        // faults the returned task.
        Task<List<ApplyBean>> task = Task.call(new Callable<List<ApplyBean>>() {
            @Override
            public List<ApplyBean> call() throws Exception {
                return ApplyCommonApi.getLeaveList(className, classId, status, pageNum, size);
            }
        }, ExecutorManager.getInstance().getSimpleHttpThreadPool());
        return task;
    }

    private void showEmpty() {
        if (mLlEmpty != null)
            mLlEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes mApplyList, the list the adapter displays.
        ApplyBean applyBean = mApplyList.get(position);
        UserManager userManager = UserManager.getInstance(getActivity());
        String  applyTeacherId=applyBean.getTeacherId();
        String userId=userManager.getUserId();
        Log.d(TAG, "applyTeacherId:" + applyTeacherId + " teacherId:" + userManager.getUserId());
        // Head-teacher mode opens only when the user is a head teacher and both ids are non-null
        // and equal. Every other case opens teacher mode.
        if (userManager.isHeadTeacher() &&userId!=null&&applyTeacherId!=null&&userId.equals(applyTeacherId))
            ApplyDetailsActivity.startActivity(getActivity(), applyBean, ApplyDetailsType.HEAD_TEACHER_WATING);
        else
            ApplyDetailsActivity.startActivity(getActivity(), applyBean, ApplyDetailsType.TEACHER_WAITING);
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
        // Tells UpdateApplyBVEvent subscribers to reload once this list closes. It is posted
        // after unregistering.
        EventBus.getInstance().unregister(this);
        EventBus.getInstance().post(new UpdateApplyBVEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveDisagreeEvent(DisagreeApplyEvent event) {
        // Loading restarts through mMultiLayout on the main thread, not through a direct data
        // call.
        mMultiLayout.beginPreRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveAgreeEvent(AgreeApplyEvent event) {
        // An approval elsewhere removes a row from the pending state, so the list reloads.
        mMultiLayout.beginPreRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveNewApply(UpdateApplyBVEvent event) {
        // UpdateApplyBVEvent posted by other instances reloads this list. This instance
        // unregisters before it posts, so it does not receive its own event.
        mMultiLayout.beginPreRefresh();
    }
}
