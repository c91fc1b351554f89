package com.braritor.xxt.clazz.parentcircle.newmessage;

import android.content.Context;

import com.braritor.xxt.bean.ParentCircleListBean;
import com.braritor.xxt.clazz.parentcircle.common.PCommonContract;

/**
 * 家长圈新消息
 */

public interface ParentCircleNewMsgContract {
    /**
     * View
     */
    interface View extends PCommonContract.PCommonView<Presenter> {
        /**
         * 显示新消息列表
         */
        void showNewMsg();

        /**
         * 显示空布局
         */
        void showEmptyLayout();

        /**
         * 移除脚布局
         */
        void removeFooter();

        /**
         * 导航到帖子详情信息
         *
         * @param bean       bean
         * @param position   position
         * @param replyerId  replyerId
         * @param replyerName replyerName
         */
        void navigateToDetailPostActivity(ParentCircleListBean bean, int position, String replyerId, String replyerName);
    }

    /**
     * Presenter
     */
    abstract class Presenter extends PCommonContract.PCommonPresenter<View> {

        /**
         * @param context context
         * @param view    view
         */
        public Presenter(Context context, View view) {
            // Context and view are only passed on to PCommonPresenter. Subclasses use its getView
            // and isViewNotNull to reach the view.
            super(context, view);
        }

        /**
         * 根据classId 获取家长圈新消息
         */
        public abstract void fetchParentCircleNewMsg();

        /**
         * 加载更多新消息
         *
         * @param position position
         */
        public abstract void fetchMoreNewMsg(int position);

        /**
         * 清空新消息列表
         */
        public abstract void performClearAllMsgClick();

        /**
         * 列表点击事件
         *
         * @param position position
         */
        public abstract void performItemClick(int position);
    }
}
