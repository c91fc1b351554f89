package com.braritor.xxt.mine.apply.contract;

import android.content.Context;

import com.braritor.xxt.common.component.BaseContract;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The contract declares two initLayout methods: the View's takes the date, student name and parent
 * name strings, the Presenter's takes none.
 */
public interface ParSendApplyContract {

    abstract class Presenter extends BaseContract.BasePresenter<View> {

        public Presenter(Context context, View view) {
            super(context, view);
        }

        public abstract String preShowDataDialog(Calendar today);

        /**
         * dayNum arrives as text, like the start time. chosenList carries the chosen image paths
         * for the request.
         */
        public abstract void handlePasswordConfrim(final String reasonStudentName, final String reasonPartOne, final String etReason,final String dayNum,
                                                   final String time,
                                                   final String reasonPartTwo, final String password,
                                                   final ArrayList<String> chosenList,
                                                   final String type);

        public abstract void setApplyBean(String s);

        public abstract void preSubmitApply();

        public abstract void handleEvent(String s);

        public abstract void initLayout();

    }

    interface View extends BaseContract.BaseView {
        String getParentName();

        void showPasswordDialog();

        void initLayout(String date, String studentName, String parentName);

        void showLoadingDialog(String info);

        void showToastInfo(String info);

    }
}
