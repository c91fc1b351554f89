package com.braritor.xxt.mine.score.common.contract;

import com.braritor.xxt.common.component.BaseContract;

/**
 * 该类是学习成绩模块的契约类
 * 是 View,Presenter 等作为界面逻辑处理的接口规范类
 * 该类内的接口 会被多个界面共同继承
 *
 */
public interface ScoreBaseContract {

    /**
     * Loading and toast hooks shared by every score screen's View; each subinterface fixes the
     * presenter type P.
     */
    interface View<P extends BaseContract.BasePresenter> extends BaseContract.BaseView<P>{

        /**
         * 弹出一个加载界面
         */
        void popLoading(String msg);

        /**
         * 取消加载界面
         */
        void cancelLoading();

        /**
         * 提示一个消息
         * @param msg
         */
        void toastMsg(String msg);
    }
}
