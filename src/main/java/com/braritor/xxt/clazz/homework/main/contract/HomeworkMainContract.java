/*
 * Pairs the view and presenter of the homework main list. The presenter holds both the day groups
 * and their flattened items, and loads them either as a refresh or as a load-more. Each finished
 * page is reported back through the matching finish or error callback on the view.
 */
package com.braritor.xxt.clazz.homework.main.contract;

import android.content.Context;

import com.braritor.xxt.clazz.homework.common.HomeworkBean;
import com.braritor.xxt.clazz.homework.main.bean.DateHomeworkBean;
import com.braritor.xxt.common.component.BaseContract;

import java.util.List;

/**
 * 作业列表 契约类
 */
public interface HomeworkMainContract {
    interface View extends BaseContract.BaseView<Presenter> {

        void showToastMsg(String msg);

        /**
         * The size passed here and to loadMoreFinish is the number of day groups in the page, not
         * the number of homework items.
         */
        void refreshFinish(int size);

        void loadMoreFinish(int size);

        void refreshError();

        void loadMoreError();
    }

    abstract class Presenter extends BaseContract.BasePresenter<View> {
        public Presenter(Context context, View view) {
            super(context, view);
        }

        public abstract List<DateHomeworkBean> getDateList();

        public abstract List<HomeworkBean> getTotalList();

        public abstract void fetchData(boolean isRefresh);

        /**
         * 教师删除上传的作业
         * @param position 作业的position
         */
        public abstract void teaDeleteHomework(int position);

        /**
         * Returns the flat-list index of the homework that was updated, or 0 when nothing matches.
         */
        public abstract int updateStuSubmitType(String id);

        public abstract int updateStuRanking(String id, String timeRank, String submitCount);
    }
}
