/*
 * Pairs a parent's homework list screen with its presenter. The presenter loads the list and hands
 * it to onSetHomeworkData. A tapped position is turned back into its HomeworkBean for
 * startDetailActivity.
 */
package com.braritor.xxt.clazz.homework.oldhomework.contract;

import android.content.Context;

import com.braritor.xxt.bean.HomeworkBean;
import com.braritor.xxt.common.component.BaseContract;

import java.util.List;

public interface ParHomeworkDataListContract {

    interface View extends BaseContract.BaseView {

        void initLayout();

        void startDetailActivity(HomeworkBean homeworkBean);

        void onSetHomeworkData(List<HomeworkBean> homeworkBeans);
    }

    abstract class Presenter extends BaseContract.BasePresenter<View> {
        public Presenter(Context context, View view) {
            super(context, view);
        }

        public abstract void initLayout();

        public abstract void startDetailActivity(int position);

        public abstract void initHomeworkData();
    }
}
