/*
 * Loads the approved and rejected leave requests of the class chosen through initBean. For each
 * page it starts two requests on the HTTP pool with Bolts, one per status. Once both finish, the
 * results are merged on the UI executor into mApplyList and sorted newest first. The view's
 * adapter shows mApplyList through getApplyBeanList. onSuccess and preOnItemClick use the field
 * directly, so getApplyBeanList must run before results arrive.
 */
package com.braritor.xxt.mine.apply.contract;

import android.content.Context;

import bolts.Continuation;
import bolts.Task;

import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.base.thread.ExecutorManager;
import com.braritor.xxt.bean.ApplyBean;
import com.braritor.xxt.bean.Clazz;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.mine.apply.common.ApplyCommonApi;
import com.braritor.xxt.mine.apply.common.ApplyConstant;
import com.braritor.xxt.mine.apply.common.details.ApplyDetailsType;
import com.braritor.xxt.mine.apply.common.utils.ApplySortUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Description: <教师已审批的请假Presenter><br>
 */
public class TeaApplyCheckPresenter extends TeaApplyCheckContract.Presenter {
    /**
     * List shared with the view's adapter; it is created lazily in getApplyBeanList and changed in
     * place by onSuccess.
     */
    private List<ApplyBean> mApplyList;
    private UserManager mUserManager;

    private String mClassId;

    public TeaApplyCheckPresenter(Context context, TeaApplyCheckContract.View view) {
        super(context, view);
        mUserManager = UserManager.getInstance(context);
    }

    @Override
    public void initBean(String clazzId) {
        this.mClassId = clazzId;
    }

    @Override
    public List<ApplyBean> getApplyBeanList() {
        // A null or empty list is replaced by a new instance; a non-empty one is returned as it
        // is.
        if (Check.isEmpty(mApplyList)) {
            mApplyList = new ArrayList<>();
        }
        return mApplyList;
    }

    private Task<List<ApplyBean>> generateTask(final String className, final String classId,
                                               final String status, final int pageNum, final int size) {
        // Each task makes one blocking getLeaveList call on the shared HTTP pool.
        Task<List<ApplyBean>> task = Task.call(new Callable<List<ApplyBean>>() {
            @Override
            public List<ApplyBean> call() throws Exception {
                return ApplyCommonApi.getLeaveList(className, classId, status, pageNum, size);
            }
        }, ExecutorManager.getInstance().getSimpleHttpThreadPool());
        return task;
    }

    /**
     * 根据班级Id查询已审批的请假条
     */
    private void doGetLeaveList(final int pageNum, final int size, final boolean isRefresh) {

        final List<Clazz> clazzList = getClassList();
        // Returns after the toast without calling either finish callback.
        if (Check.isEmpty(clazzList)) {
            getView().showToastInfo("获取教师班级失败,请重试!");
            return;
        }
        List<Task<List<ApplyBean>>> tasks = new ArrayList<>();
        // Only the class whose id equals mClassId produces tasks, two of them (approved first,
        // then rejected); the labelled break stops the search at the first match.
        clazzLoop:
        for (Clazz clazz : clazzList) {
            if (clazz.getId().equals(mClassId)) {
                tasks.add(generateTask(clazz.getName(), clazz.getId(), String.valueOf(ApplyConstant.APPLY_STATUS_AGREE), pageNum, size));
                tasks.add(generateTask(clazz.getName(), clazz.getId(), String.valueOf(ApplyConstant.APPLY_STATUS_DISAGREE), pageNum, size));
                break clazzLoop;
            }
        }
        // The continuation runs when every request has finished. Results are merged in task
        // order, then sorted in onSuccess.
        Task<List<List<ApplyBean>>> allTask = Task.whenAllResult(tasks);
        allTask.continueWith(new Continuation<List<List<ApplyBean>>, List<ApplyBean>>() {
            @Override
            public List<ApplyBean> then(Task<List<List<ApplyBean>>> task) throws Exception {
                // If either request faults or is cancelled, nothing is merged; the user gets a
                // toast and the matching finish callback gets 0.
                if (task.isFaulted() || task.isCancelled()) {
                    getView().showToastInfo("获取请假列表失败,请重试!");
                    if (isRefresh) {
                        getView().toDoRefreshFinish(0);
                    } else {
                        getView().toDoLoadMoreFinish(0);
                    }
                    return null;
                }
                List<ApplyBean> allList = new ArrayList<>();
                // Flattens the per-status lists in task order before they are handed to onSuccess.
                if (task.getResult().size() > 0) {
                    for (List<ApplyBean> list : task.getResult()) {
                        allList.addAll(list);
                    }
                }
                onSuccess(allList, isRefresh);
                return allList;
            }
        }, sUIExecutor);
    }

    /**
     * 从UserManager中获得教师班级List
     */
    public List<Clazz> getClassList() {
        return mUserManager.getTeacheClazz();
    }

    @Override
    public void preOnItemClick(int position) {
        ApplyBean applyBean = mApplyList.get(position);
        int applyStatus = applyBean.getApplyStatus();
        int type;
        // Any status other than approved or rejected opens the approved details type.
        switch (applyStatus){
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
        getView().startApplyDetailsActivity(applyBean, type);
    }

    @Override
    public void getAllLeaveList(int currentPage, int size, boolean isFresh) {
        doGetLeaveList(currentPage, size, isFresh);
    }

    /**
     * 请求完成回调
     */
    private void onSuccess(List<ApplyBean> list, boolean isRefresh) {
        // Three cases. If items arrived, the list is replaced on refresh or appended on load-more,
        // then sorted. If none arrived but the list has entries, the list is kept and the finish
        // callback gets 0. If the list is then empty, the finish callback gets 0 and the empty
        // view is shown. Example: a refresh that returns nothing while the list is empty skips the
        // second branch, so finish runs only once.
        int size = list.size();
        if (size != 0) {
            getView().hideEmpty();
            if (isRefresh) {
                mApplyList.clear();
            }
            mApplyList.addAll(list);
            // Sorting after the merge interleaves the approved and rejected items by time instead
            // of keeping them grouped by status.
            ApplySortUtils.sortByTimeOrderDes(mApplyList);
            if (isRefresh) {
                getView().toDoRefreshFinish(size);
            } else {
                getView().toDoLoadMoreFinish(size);
                // initAdapter is called only after load-more; a refresh relies on the finish
                // callback alone.
                getView().initAdapter();
            }
        } else if (mApplyList.size() != 0) {
            if (isRefresh) {
                getView().toDoRefreshFinish(0);
            } else {
                getView().toDoLoadMoreFinish(0);
            }
        }
        if (mApplyList.size() == 0) {
            if (isRefresh) {
                getView().toDoRefreshFinish(0);
            } else {
                getView().toDoLoadMoreFinish(0);
            }
            getView().showEmpty();
        }
    }
}
