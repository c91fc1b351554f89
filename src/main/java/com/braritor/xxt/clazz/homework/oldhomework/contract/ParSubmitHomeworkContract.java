/*
 * Declares the contract between the parent's homework submission screen and its presenter. The
 * view draws the title, time fields, date and time pickers, loading dialog and toasts. The
 * presenter validates and submits the homework and plays back the recorded voice. Both sides get
 * their context and view wiring through BaseContract.
 */
package com.braritor.xxt.clazz.homework.oldhomework.contract;

import android.content.Context;

import com.braritor.xxt.common.component.BaseContract;

import java.util.ArrayList;

public interface ParSubmitHomeworkContract {

    interface View extends BaseContract.BaseView {

        void initTitleAndBtn(String currentSubject, String SystemTime);

        /**
         * type tells the view which time field receives showText; it is the same value that is
         * handed to timeFormAnalyse.
         */
        void setTimeText(String showText, int type);

        void initSubmitData();

        void showTimeDialog(int type);

        void showDateDialog(int SystemDate);

        void showLoadingDialog();

        void showToastInfo(String info);
    }

    abstract class Presenter extends BaseContract.BasePresenter<View> {

        public Presenter(Context context, View view) {
            super(context, view);
        }

        public abstract void initSubmitData();

        public abstract void initTitleAndBtn();

        public abstract void initBean(String HomeworkId, String subjectName);

        public abstract void submitHomework(String content, String startTime,
                                            String endTime, ArrayList<String> imaeList);

        public abstract String getSystemTimeInfo();

        public abstract void timeFormAnalyse(int hour, int minute, int type);

        public abstract void showTimeDialog(int type);

        public abstract void showDateDialog(int SystemDate);

        public abstract void updateVoicePath(String voicePath);

        public abstract void voiceClick();

        public abstract void startRecord();
    }
}
