/*
 * Pairs a view that only shows a fragment or a message with a presenter that must choose, from the
 * class id and the user's role, which class circle fragment to show.
 */
package com.braritor.xxt.clazz.parentcircle;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.braritor.xxt.clazz.parentcircle.common.PCommonContract;

/**
 * 显示班级圈入口
 */

public interface ParentCircleEntryContract {
    interface View extends PCommonContract.PCommonView<Presenter> {
        void showParentCircle(Fragment fragment);
    }

    /**
     * Subclasses get the user manager and the view null check from PCommonPresenter.
     */
    abstract class Presenter extends PCommonContract.PCommonPresenter<View> {

        public Presenter(Context context, View view) {
            super(context, view);
        }

        /**
         * 权限判断 显示班级圈界面
         */
        public abstract void showParentCircle(String clazzId);
    }
}
