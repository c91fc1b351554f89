/*
 * MVP contract for a teacher's list of leave requests that have already been decided. The
 * presenter owns the list, loads it page by page for one class set by initBean, and maps clicks to
 * details. The view reports when refresh or load-more finishes, shows or hides the empty state,
 * and opens details.
 */
package com.braritor.xxt.mine.apply.contract;

import android.content.Context;

import com.braritor.xxt.bean.ApplyBean;
import com.braritor.xxt.common.component.BaseContract;

import java.util.List;

/**
 * Description: <教师审批Contract><br>
 */
public interface TeaApplyCheckContract {

    abstract class Presenter extends BaseContract.BasePresenter<TeaApplyCheckContract.View> {

        public Presenter(Context context, View view) {
            super(context, view);
        }

        public abstract List<ApplyBean> getApplyBeanList();

        public abstract void preOnItemClick(int position);

        public abstract void getAllLeaveList(int pageNum, int pageSize, boolean isFresh);

        public abstract void initBean(String clazzId);
    }

    interface View extends BaseContract.BaseView {

        void initAdapter();

        /**
         * size is the number of items that just arrived; the presenter passes 0 on failure or when
         * nothing new came.
         */
        void toDoRefreshFinish(int size);

        void toDoLoadMoreFinish(int size);

        void showToastInfo(String info);

        void startApplyDetailsActivity(ApplyBean applyBean, int type);

        void showEmpty();

        void hideEmpty();
    }
}
