/*
 * Declares a screen for picking sick types. The presenter handles fever temperature clicks, resets
 * that change and confirms a selection. The view shows toasts, refreshes its adapter with the
 * chosen temperature and receives the joined confirmation text.
 */
package com.braritor.xxt.mine.attendance.contract;

import android.content.Context;

import com.braritor.xxt.common.component.BaseContract;

import java.util.List;

public interface SickTypesContract {
    interface View extends BaseContract.BaseView {
        void initLayout();
        void TypeConfrim(String types);
        void showToastInfo(String info);
        void changeAdapter(String info);
    }
    abstract class Presenter extends BaseContract.BasePresenter<SickTypesContract.View> {
        public Presenter(Context context, SickTypesContract.View view) {
            super(context, view);
        }
        public abstract void initLayout();
        public abstract void preFeverClick(int position);
        public abstract void recoverFeverTypeList();
        public abstract void preTypeConfrim(List<String> selectPositions);
    }
}
