/*
 * Pairs the screen that lists submitted homework for marking with the presenter that loads it.
 * Each FetchData call is expected to end in showData with the list, or in showError on failure.
 */
package com.braritor.xxt.clazz.homework.correct.contract;

import android.content.Context;

import com.braritor.xxt.clazz.homework.correct.bean.HomeworkCorrectBean;
import com.braritor.xxt.common.component.BaseContract;

import java.util.List;

public interface HomeworkCorrectContract {

    interface View extends BaseContract.BaseView<Presenter> {
        /**
         * 显示网络请求错误
         */
        void showError();

        /**
         * 显示toast信息
         * @param content toast 内容
         */
        void showToastInfo(String content);

        /**
         * 展示 数据
         * @param data 待批阅作业列表
         */
        void showData(List<HomeworkCorrectBean>data);
    }

    abstract class Presenter extends BaseContract.BasePresenter<View> {

        public Presenter(Context context, com.braritor.xxt.clazz.homework.correct.contract.HomeworkCorrectContract.View view) {
            super(context, view);
        }


        /**
         * Loads the submissions for the given homework id and reports back through the attached
         * View.
         */
        public  abstract void FetchData(String homeworkID);


    }
}
