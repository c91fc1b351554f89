/*
 * Defines both sides of the post-history screen. The view receives loaded sizes, appended lists
 * and the year to display, and the presenter fetches the first page, fetches further pages, and
 * finds the year for a given list position.
 */
package com.braritor.xxt.clazz.parentcircle.personalhistory;

import android.content.Context;

import com.braritor.xxt.bean.ParentCircleListBean;
import com.braritor.xxt.clazz.parentcircle.common.PCommonContract;

import java.util.List;

public interface PersonalPostHistoryContract {
    interface View extends PCommonContract.PCommonView<Presenter> {
        void showPostHistory(int size);

        void showLoadMoreList(List<ParentCircleListBean> listBeans,int addSize);

        void changeYear(String year);
    }

    abstract class Presenter extends PCommonContract.PCommonPresenter<View> {

        public Presenter(Context context, View view) {
            super(context, view);
        }

        public abstract void fetchPostHistory();

        public abstract void fetchMorePostHistory();

        public abstract void  performChangeYear(int pos);
    }
}
