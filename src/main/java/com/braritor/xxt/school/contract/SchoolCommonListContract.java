/*
 * Defines the contract between a school article list screen and its presenter. The presenter owns
 * the article list and the paging requests. It reports back through the View callbacks: refresh
 * and load-more completion, toggling the empty hint, row updates after a click, and title setup.
 */
package com.braritor.xxt.school.contract;

import android.content.Context;

import com.braritor.xxt.bean.SchoolDataBean;
import com.braritor.xxt.common.component.BaseContract;

import java.util.List;

public interface SchoolCommonListContract {

    interface View extends BaseContract.BaseView {
        void notifyItemChanged(int pos);

        void initAdapter();

        void allArticleReadSetting();

        /**
         * The size argument is the number of items in the page just received, or 0 when the
         * request fails.
         */
        void toDoRefreshFinish(int size);

        void toDoLoadMoreFinish(int size);

        void showToastInfo(String info);

        void showEmpty();

        void dismissEmpty();

        void initLayout(String title);
    }

    abstract class Presenter extends BaseContract.BasePresenter<View> {

        public abstract List<SchoolDataBean> getArticleList();

        public abstract void initBeanAndLayout(int type);

        public abstract void setArticleReadSetting();

        public abstract void getSchoolArticles(int currentPage, int pageSize, boolean isRefresh);

        public abstract void preOnItewmClick(int position);

        public abstract void setMobclickAgentOnPause();

        public abstract void setMobclickAgentonResume();


        public Presenter(Context context, View view) {
            super(context, view);
        }
    }
}
