/*
 * Defines the timetable contract: the presenter fetches courses for a class id, and the View takes
 * message, loading, empty-state and display callbacks.
 */
package com.braritor.xxt.clazz.schedule.common;

import android.content.Context;

import com.braritor.xxt.common.component.BaseContract;

/**
 * 课程MVP 规定
 */
public interface CourseContract {

    interface View extends BaseContract.BaseView<Presenter> {
        /**
         *吐槽
         * @param msg 需要吐槽的消息
         */
        void showMsg(String msg);

        /**
         * 关闭加载圈
         */
        void dismissLoadings();

        /**
         * 显示空布局
         */
        void showEmptyLayout();

        /**
         * 显示一周课表
         * @param courserListBean 一周的课程
         */
        void displayCourseList(CourserListBean courserListBean);
    }

    abstract class Presenter extends BaseContract.BasePresenter<View> {

        public Presenter(Context context, View view) {
            super(context, view);
        }

        /**
         * Takes the class id that ComScheduleFragment reads from its arguments.
         */
        public abstract void fetchCourseByClassId(String classId);
    }
}
