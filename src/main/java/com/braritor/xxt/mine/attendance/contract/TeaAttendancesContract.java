/*
 * Declares the attendance home screen contract: the presenter's initLayout builds a heading string
 * and hands it to the view's initLayout.
 */
package com.braritor.xxt.mine.attendance.contract;

import android.content.Context;

import com.braritor.xxt.common.component.BaseContract;

public interface TeaAttendancesContract {
    interface View extends BaseContract.BaseView {
        void initLayout(String data);
    }

    abstract class Presenter extends BaseContract.BasePresenter<View> {
        public Presenter(Context context, View view) {
            super(context, view);
        }

        /**
         * @function 获取当前日期
         */
        public abstract void initLayout();
    }
}
