/*
 * Declares the two sides of the personal data screen: the View that PersonalDataActivity
 * implements and the abstract Presenter that PersonalDataPresenter extends. Each builds on the
 * shared CommonContract type, parameterised with the other. The presenter decides the layout and
 * loads the data, then drives the screen only through these callbacks plus the inherited showMsg.
 */
package com.braritor.xxt.clazz.personaldata;

import android.content.Context;

import com.braritor.xxt.clazz.personaldata.common.CommonContract;
import com.braritor.xxt.common.dao.UserManager;

/**
 * 个人资料页契约类
 */
public interface PersonalDataContract {
    interface View extends CommonContract.View<Presenter> {
        /**
         * 展示教师的布局
         */
        void showTeacherInfoLayout();

        /**
         * 展示学生的布局
         */
        void showStudentInfoLayout();

        /**
         * 展示老师的信息
         *
         * @param mUserManager 登录的老师
         */
        void showTeacherInformation(UserManager mUserManager);

        /**
         * 展示学生信息
         *
         * @param mUserManager 登录的学生
         */
        void showStudentInformation(UserManager mUserManager);

        /**
         * 关闭所有的进度框
         */
        void dismissLoadings();

        /**
         * 展示头像
         *
         * @param changPath 头像的路径
         */
        void displayAvatar(String changPath);
    }


    /**
     * 个人资料页面的P层
     */
    abstract class Presenter extends CommonContract.Presenter<View> {
        /**
         * 默认的构造器
         *
         * @param context 上下文对象
         * @param view    V层
         */
        public Presenter(Context context, View view) {
            // Only passes the context and the view on to the shared presenter base.
            super(context, view);
        }

        /**
         * 判断展示老师或者学生的布局
         */
        public abstract void shouldShowTeacherInfoOrStudentInfo();


        /**
         * 获取个人信息
         */
        public abstract void fetchUserInformation();


        /**
         * 个人信息改变后、执行相应的操作
         */
        public abstract void performChangeUserInfo();

        /**
         * 头像改变后、执行相应的操作
         */
        public abstract void performAvatarChange();


    }

}
