/*
 * Defines the view and presenter pair for publishing homework: the presenter loads subjects with
 * their classes, keeps the chosen subject and classes, and checks and submits the homework,
 * reporting back through the view.
 */
package com.braritor.xxt.clazz.homework.upload.contract;

import android.content.Context;

import com.braritor.xxt.clazz.homework.upload.bean.HomeworkSubjectBean;
import com.braritor.xxt.common.component.BaseContract;

import java.util.ArrayList;
import java.util.List;

/**
 *  功能： 作业发布的契约类
 */

public interface HomeworkUploadContract {

    interface View extends BaseContract.BaseView<Presenter> {
        void updateSubjectAndClazz(List<HomeworkSubjectBean> homeworkSubjectBeanList);
        void showToastInfo(String msg);
        void showError(String msg);
        void showLoadingDialog(String msg);
    }

    abstract class Presenter extends BaseContract.BasePresenter<View>{
        public Presenter(Context context, View view) {
            super(context, view);
        }

        public abstract void fetchSubjectAndClazz();

        public abstract void setSelectSubject(int position);//科目不可多选
        public abstract int getSelectSubject();

        public abstract List<Integer> getSelectedClazz();
        /**
         * Positions index into the class list of the currently selected subject, so they only make
         * sense for that subject.
         */
        public abstract void setSelectedClazz(List<Integer> positions);//班级可多选

        public abstract void uploadHomework(String content, String limit, ArrayList<String> imagePathList, ArrayList<String> voicePaths);


    }
}
