/*
 * Defines what the received-notices list and its presenter expect of each other. The presenter
 * either loads a page through doGetList or reads stored messages by offset and limit. It returns
 * each page to the view through onSetView together with the refresh flag it was given.
 */
package com.braritor.xxt.mine.message.receiver;

import android.content.Context;

import com.braritor.xxt.bean.SchMessageBean;
import com.braritor.xxt.common.component.BaseContract;

import java.util.List;

public interface CommonReceivedContract {

    interface View extends BaseContract.BaseView<Presenter>{
        /**
         * isRefresh tells the view whether to replace its rows or append to them.
         */
        void onSetView(List<SchMessageBean> list, boolean isRefresh);
        Context obtainContext();
    }

    abstract class Presenter extends BaseContract.BasePresenter<View>{

        public Presenter(Context context, View view) {
            super(context, view);
        }

        /**
         * 加载消息列表从数据库中
         * @return List<SchMessageBean>
         */
        abstract List<SchMessageBean> loadSchMessageListFromDb(int offset, int limit);

        /**
         * 加载消息列表
         * @param userId 用户id
         * @param kidId 孩子id
         * @param pn 页码
         * @param num 每页数量
         * @param isRefresh 是否为下拉刷新
         */
        abstract void doGetList(String userId, String kidId, int pn, int num, boolean isRefresh, String msgTime);
    }
}
