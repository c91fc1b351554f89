/*
 * Declares the student picker contract. The view lists a class's students, shows a sick-leave
 * reason picker and closes itself. The presenter loads the students, remembers the selected one
 * and posts the chosen reason back to the previous page. initBeanAndLayout supplies the class and
 * the type, so it comes before the other presenter calls.
 */
package com.braritor.xxt.mine.attendance.contract;

import android.content.Context;

import com.braritor.xxt.common.component.BaseContract;
import com.braritor.xxt.common.contacts.dao.ContactsBean;

import java.util.List;

public interface TeaSelectStudentContract {
    interface View extends BaseContract.BaseView {
        void initLayout();

        void onSetView(List<ContactsBean> studentList);

        /**
         * Called by the presenter after it posts a reason, to leave this screen.
         */
        void remoteSelf();

        void showToastInfo(String message);

        /**
         * Opened once a student is chosen, so a sick-leave reason can be entered.
         */
        void showSelectSickFragment();
    }

    abstract class Presenter extends BaseContract.BasePresenter<View> {
        public Presenter(Context context, View view) {
            super(context, view);
        }

        /**
         * @function 从网络端，获取相应班级的所有学生
         */
        public abstract void getRemoteStudentList();

        /**
         * @function 记录当前选中的学生，并显示选择页面
         */
        public abstract void getSelectBeanInfo(int position);

        /**
         * @function 初始化
         */
        public abstract void initBeanAndLayout(String className, String classId, int type);

        /**
         * @function 处理病假的所有事由，发送到上一页面，并调用返回方法
         */
        public abstract void handleSickOrigin(String world);

        /**
         * @function 处理非病假的所有事由，发送到上一页面，并调用返回方法
         */
        public abstract void notStartSelectSick(int position);

    }
}
