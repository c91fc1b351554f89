/*
 * Declares the view and presenter pair for submitting homework. The view shows toasts and a
 * loading dialog. The presenter takes one submission: text, photo and voice paths, optional begin
 * and end times, and an optional earlier submission id.
 */
package com.braritor.xxt.clazz.homework.submit.contract;

import android.content.Context;

import com.braritor.xxt.common.component.BaseContract;

import java.util.ArrayList;

/**
 * 作业提交上下文类
 */
public interface HomeworkSubmitContract {
    interface View extends BaseContract.BaseView<Presenter> {
        void showToastInfo(String content);

        /**
         * 展示 加载进度的dialog
         */
        void showLoadingDialog();
    }

    /**
     * Presenter implementations receive the context and view through the base presenter
     * constructor.
     */
    abstract class Presenter extends BaseContract.BasePresenter<View> {

        public Presenter(Context mContext, View view) {
            super(mContext, view);
        }

        /**
         * 提交作业，homeworkSubmitId 不为空时先删除原有的提交
         *
         * @param homeworkId
         * @param content
         * @param photoPaths
         * @param voicePaths
         */
        public abstract void submitHomework(String homeworkId, String subjectName, String content, ArrayList<String> photoPaths,
                                            String beginTime, String endTime,
                                            ArrayList<String> voicePaths, String homeworkSubmitId);
    }

}
