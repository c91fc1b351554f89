package com.braritor.xxt.mine.message.sent;

import android.content.Context;

import com.braritor.xxt.bean.SchMessageBean;
import com.braritor.xxt.common.component.BaseContract;

import java.util.List;

/**
 * 描述：发件箱
 *
 */
public interface TecSendMsgContract {

    /**
     * Load-more is routed by isLoadDBFinished: local pages come first, and once the flag is true
     * further pages come from the network. getUserId supplies the id sent with the network
     * request.
     */
    interface View extends BaseContract.BaseView<Presenter> {


        /**
         * 获取上下文
         *
         * @return 上下文
         */
        Context obtainContext();


        /**
         * 本地数据库的数据是否已加载完
         *
         * @return 是否加载完
         */
        boolean isLoadDBFinished();

        /**
         * 设置本地数据库的数据是否已加载完
         *
         * @param isLoadDBFinished 是否完成
         */
        void setLoadDBFinished(boolean isLoadDBFinished);

        /**
         * 当进行加载更多的操作的时候，会调用的接口方法
         *
         * @param page 当期页
         * @param size 页大小
         */
        void loadMore(int page, int size);

        /**
         * 用户ID
         *
         * @return 用户ID
         */
        String getUserId();


        /**
         * 显示消息列表
         *
         * @param list      数据
         * @param isRefresh 是否刷新
         */
        void onSetView(List<SchMessageBean> list, boolean isRefresh);
    }


    /**
     * loadDataFromDb pages through locally stored sent messages and switches the view to network
     * loading when a page comes back short. loadDataFromNet fetches pages from the server.
     */
    abstract class Presenter extends BaseContract.BasePresenter<View> {

        /**
         * 构造方法
         *
         * @param context 上下文
         * @param view    与之绑定的View实例
         */
        public Presenter(Context context, View view) {
            super(context, view);
        }

        /**
         * 从数据库分页加载数据
         *
         * @param currentPage 当前页
         * @param pageSize    页大小
         * @param isRefresh   是否是刷新
         */
        abstract void loadDataFromDb(int currentPage, int pageSize, boolean isRefresh);

        /**
         * 从网络获取数据
         *
         * @param currentPage 当前页
         * @param pageSize    页大小
         * @param isRefresh   是否是刷新
         */
        abstract void loadDataFromNet(int currentPage, int pageSize, boolean isRefresh);
    }
}
