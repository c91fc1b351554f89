/*
 * Declares the contract for the parent's list of sent leave applications. The presenter owns the
 * list, loads pages for refresh or load-more, and turns an item click into a detail type. The view
 * shows or hides the empty state, shows toasts and opens the detail screen.
 */
package com.braritor.xxt.mine.apply.contract;

import android.content.Context;

import com.braritor.xxt.bean.ApplyBean;
import com.braritor.xxt.common.component.BaseContract;

import java.util.List;

public interface ParApplyListContract {

    abstract class Presenter extends BaseContract.BasePresenter<View> {
        public Presenter(Context context, View view) {
            super(context, view);
        }

        /**
         * The returned list is the one the presenter fills, so a view that keeps it sees each page
         * that is added.
         */
        public abstract List<ApplyBean> getApplyBeanList();

        public abstract void preOnItemClick(int position);

        /**
         * isRefresh decides whether a page replaces or extends the list, and which finish callback
         * the view receives.
         */
        public abstract void getLeaveList(int pageNum, int pageSize, boolean isRefresh);
    }

    interface View extends BaseContract.BaseView {

        void showEmpty();

        void hideEmpty();

        void showToastInfo(String info);

        //启动跳转activity
        void startApplyDetailsActivity(ApplyBean applyBean, int type);

        //刷新操作完成后
        void toDoRefreshFinish(int size);

        //加载更多操作完后
        void toDoLoadMoreFinish(int size);
    }

}
