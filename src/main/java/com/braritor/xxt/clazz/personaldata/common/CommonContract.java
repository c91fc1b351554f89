/*
 * Shared base for personal-data screens: a view that can show a message, and a presenter that gets
 * the UserManager singleton through the application context and can check whether its view is
 * still attached.
 */
package com.braritor.xxt.clazz.personaldata.common;

import android.content.Context;

import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.common.component.BaseContract;
import com.braritor.xxt.common.dao.UserManager;

public interface CommonContract {
    interface View<P extends BaseContract.BasePresenter> extends BaseContract.BaseView {
        void showMsg(String message);
    }

    abstract class Presenter<V extends BaseContract.BaseView> extends BaseContract.BasePresenter<V> {
        protected UserManager mUserManager;

        public Presenter(Context context, V view) {
            super(context, view);
            mUserManager = UserManager.getInstance(getApplicationContext());
        }

        protected boolean isViewNotNull() {
            return !Check.isNull(getView());
        }
    }
}
