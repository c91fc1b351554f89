/*
 * Declares a screen whose presenter, on confirm, takes the chosen entries and a leading text. Its
 * view can lay itself out, show a toast message and close.
 */
package com.braritor.xxt.mine.attendance.contract;

import android.content.Context;

import com.braritor.xxt.common.component.BaseContract;

import java.util.List;

public interface SickOriginContract {
    interface View extends BaseContract.BaseView {
        void initLayout();
        void showToastInfo(String info);
        void finishActivity();
    }
    abstract class Presenter extends BaseContract.BasePresenter<View> {
        public Presenter(Context context, View view) {
            super(context, view);
        }
        public abstract void initLayout();
        public abstract void preConfrimBtn(List<String> results, String frontResult);
    }
}
