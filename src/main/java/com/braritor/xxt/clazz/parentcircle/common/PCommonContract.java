/*
 * Gives every view in this module a showMsg hook and every presenter a shared user manager and a
 * view null check. Presenters such as the entry presenter read the user's role and class from
 * mUserManager. They call isViewNotNull before using getView.
 */
package com.braritor.xxt.clazz.parentcircle.common;

import android.content.Context;

import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.common.component.BaseContract;
import com.braritor.xxt.common.dao.UserManager;

/**
 * 家长圈模块公共引用，减轻重复代码
 */

public interface PCommonContract {
    interface PCommonView<P extends PCommonPresenter> extends BaseContract.BaseView {
        void showMsg(String msg);
    }

    /**
     * 家长圈模块Presenter的通用基类
     *
     * @param <V>
     */
    abstract class PCommonPresenter<V extends PCommonView> extends BaseContract.BasePresenter<V> {
        protected UserManager mUserManager;

        public PCommonPresenter(Context context, V view) {
            super(context, view);
            // Fetched once per presenter from the application context, not the passed context, so
            // it holds no reference to an activity.
            mUserManager = UserManager.getInstance(getApplicationContext());
        }

        /**
         * 判断Presenter持有View是否为空
         *
         * @return
         */
        protected boolean isViewNotNull() {
            // Returns false when getView gives null; callers skip all view work in that case.
            return !Check.isNull(getView());
        }
    }
}
