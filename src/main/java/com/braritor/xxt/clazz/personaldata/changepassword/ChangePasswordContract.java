/*
 * Declares the two sides of the change-password screen: an abstract Presenter built from a Context
 * and a View, and a View interface. The View's methods let the presenter show the name and
 * messages, clear and focus each password field, hide loading and trigger re-login. Both sides
 * extend the shared CommonContract types and are parameterised on each other.
 */
package com.braritor.xxt.clazz.personaldata.changepassword;

import android.content.Context;

import com.braritor.xxt.clazz.personaldata.common.CommonContract;

/**
 * Description: 修改密码模块的约定Bemo
 */

public interface ChangePasswordContract {

    abstract class Presenter extends CommonContract.Presenter<ChangePasswordContract.View> {
        public Presenter(Context context, View view) {
            super(context, view);
        }

        /**
         * 初始化当前用户名
         */
        public abstract void initStudentName();

        /**
         * 修改密码操作
         *
         * @param oldPwd      旧密码
         * @param newPwd      新密码
         * @param newPwdAgain 第二次输入新密码
         */
        public abstract void performChangePassword(String oldPwd, String newPwd, String newPwdAgain);

    }

    interface View extends CommonContract.View<ChangePasswordContract.Presenter> {

        /**
         * 展示学生姓名
         *
         * @param name
         */
        void showStudentName(String name);

        /**
         * 修改成功后重新登陆
         */
        void loginAfterChangePassword();

        /**
         * 取消所有loading
         */
        void dismissLoadings();

        /**
         * 清空旧密码
         */
        void clearOldPassword();

        /**
         * 清空新密码
         */
        void clearNewPassword();

        /**
         * 清空再次输入的新密码
         */
        void clearNewPasswordAgain();

        /**
         * Each focus method matches one password field, and the presenter calls them after a
         * validation failure to put the cursor where the input must be corrected.
         */
        void requestOldPasswordFocus();

        void requestNewPasswordFocus();

        void requestNewPasswordAgainFocus();

    }


}
