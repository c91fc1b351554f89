/*
 * Declares the view and presenter pair for the notice main screen; neither adds members beyond the
 * shared base contract.
 */
package com.braritor.xxt.mine.message.main;

import android.content.Context;

import com.braritor.xxt.common.component.BaseContract;

public interface SchMessageMainContract {

    interface View extends BaseContract.BaseView<Presenter>{

    }

    abstract class Presenter extends BaseContract.BasePresenter{

        public Presenter(Context context, BaseContract.BaseView view) {
            super(context, view);
        }
    }
}
