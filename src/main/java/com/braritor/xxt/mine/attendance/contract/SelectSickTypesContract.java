/*
 * Pairs a view with an abstract presenter whose only action, initLayout, SelectSickTypesPresenter
 * forwards to the view. The presenter is built from a Context and that view.
 */
package com.braritor.xxt.mine.attendance.contract;

import android.content.Context;

import com.braritor.xxt.common.component.BaseContract;

public interface SelectSickTypesContract {
    interface View extends BaseContract.BaseView {
        void initLayout();
    }
    abstract class Presenter extends BaseContract.BasePresenter<SelectSickTypesContract.View> {
        public Presenter(Context context, SelectSickTypesContract.View view) {
            super(context, view);
        }
        public abstract void initLayout();
    }
}
