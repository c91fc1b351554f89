/*
 * Manages the parent's sent leave applications. getLeaveList reads the class and kid ids from
 * UserManager and requests a page. On success the page is written to the local database in the
 * background, and mApplyList is replaced on refresh or extended on load-more. After that the view
 * gets the page size and the empty state is updated. preOnItemClick maps an item's status to a
 * detail type. mApplyList is created only by getApplyBeanList, which must be called before a page
 * arrives or an item is clicked.
 */
package com.braritor.xxt.mine.apply.contract;

import android.content.Context;

import bolts.Task;

import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.bean.ApplyBean;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.net.Callback;
import com.braritor.xxt.common.utils.CommonDao;
import com.braritor.xxt.mine.apply.common.ApplyCommonApi;
import com.braritor.xxt.mine.apply.common.ApplyConstant;
import com.braritor.xxt.mine.apply.common.details.ApplyDetailsType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.Call;

/**
 * 逻辑处理类
 */
//家长发送的请假
public class ParApplyListPresenter extends ParApplyListContract.Presenter {

    /**
     * Holds the backing data for the view's list, and is shared by reference through
     * getApplyBeanList.
     */
    private List<ApplyBean> mApplyList;
    private Context mContext;

    public ParApplyListPresenter(Context context, ParApplyListContract.View view) {
        super(context, view);
        mContext = context;
    }

    @Override
    public List<ApplyBean> getApplyBeanList() {
        // A null or empty list is replaced by a new ArrayList, so while the list is empty each
        // call can return a different object.
        if (Check.isEmpty(mApplyList)) {
            mApplyList = new ArrayList<>();
        }
        return mApplyList;
    }

    @Override
    public void preOnItemClick(int position) {
        final ApplyBean applyBean = mApplyList.get(position);
        int type; //标识信息 根据不同的标识符去匹配加载不同的界面

        // Waiting or unknown statuses open the parent-waiting view; agreed and disagreed open the
        // common views.
        switch (applyBean.getApplyStatus()) { //根据当前的审阅状态
            case ApplyConstant.APPLY_STATUS_WAIT:
                type = ApplyDetailsType.PARENT_WAITING;
                break;
            case ApplyConstant.APPLY_STATUS_AGREE:
                type = ApplyDetailsType.COMMON_AGREE;
                break;
            case ApplyConstant.APPLY_STATUS_DISAGREE:
                type = ApplyDetailsType.COMMON_DISAGREE;
                break;
            default:
                type = ApplyDetailsType.PARENT_WAITING;
        }
        getView().startApplyDetailsActivity(applyBean, type);
    }

    @Override
    public void getLeaveList(int pageNum, final int pageSize, final boolean isRefresh) {
        UserManager userManager = UserManager.getInstance(mContext);
        String classId = userManager.getClazzId();
        String kidId = userManager.getKidId();

        // Without both ids no request is made; the matching finish callback still fires.
        if (Check.isEmpty(classId) || Check.isEmpty(kidId)) {
            // Both ids come from the current user's UserManager.
            getView().showToastInfo("发生错误");
            if (isRefresh) {
                getView().toDoRefreshFinish(0);
            } else {
                getView().toDoLoadMoreFinish(0);
            }
            return;
        }

        doGetLeaveList(classId, kidId, pageNum, pageSize, isRefresh);
    }

    private void doGetLeaveList(String classId, String kidId, int pageNum,
                                int pageSize, final boolean isRefresh) {
        ApplyCommonApi.getLeaveList(classId, kidId, pageNum, pageSize, new Callback<List<ApplyBean>>() {
            @Override
            public void onSuccess(List<ApplyBean> applyBeanList) {
                // The size is taken from this page only, not from the whole list, so 20 new items
                // report 20 even if 40 are already loaded.
                int size = applyBeanList.size();
                // The database write runs on sWorkExecutor and is not awaited, so the list updates
                // before the insert completes.
                insertIntoDatabase(applyBeanList);

                if (isRefresh) {
                    // A refresh clears the list first, so the first page replaces any earlier
                    // data.
                    mApplyList.clear();
                }

                mApplyList.addAll(applyBeanList);

                //刷新结束
                if (isRefresh) {
                    getView().toDoRefreshFinish(size);
                } else {
                    getView().toDoLoadMoreFinish(size);
                }

                hideOrShowView();
            }

            @Override
            public void onError(Call call, Exception e) {
                // On error the list is left as it was, and the finish callback reports 0 new
                // items.
                if (isRefresh) {  //说明没有在线获取更多
                    getView().toDoRefreshFinish(0);
                } else {
                    getView().toDoLoadMoreFinish(0);
                }
                hideOrShowView();
                getView().showToastInfo("获取病假申请失败");
            }
        });
    }

    //插入信息到本地sql
    private void insertIntoDatabase(final List<ApplyBean> list) {
        // The Task result is not observed, so an insert failure does not reach the view.
        Task.call(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                CommonDao.insert(mContext, list);
                return null;
            }
        }, sWorkExecutor);
    }

    /**
     * Runs after every response, success or error, so the empty view matches the current list.
     */
    private void hideOrShowView() {
        if (Check.isEmpty(mApplyList)) {
            getView().showEmpty();
        } else {
            getView().hideEmpty();
        }
    }
}
