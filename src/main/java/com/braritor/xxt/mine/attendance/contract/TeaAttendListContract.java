/*
 * Declares the contract for an attendance list screen for one class. The presenter is set up with
 * a type, a class name and a class id. It takes TecAttendEvent input, prepares and uploads
 * attendance data, deletes entries by position and can fetch a remote apply list. The view renders
 * AttendanceBean items, shows toasts and dialogs, switches among eight layout methods and reports
 * upload success with a type.
 */
package com.braritor.xxt.mine.attendance.contract;

import android.content.Context;

import com.braritor.xxt.bean.AttendanceBean;
import com.braritor.xxt.common.component.BaseContract;
import com.braritor.xxt.mine.attendance.event.TecAttendEvent;

import java.util.List;

public interface TeaAttendListContract {
    interface View extends BaseContract.BaseView {
        void initLayout(String className);

        void initRC(List<AttendanceBean> events);

        void showToastInfo(String message);

        void showConfrimDialog(String studentName, int position);

        void showDialog(String mesage);

        /**
         * Opens the student picker for the given class, with the check type passed through
         * unchanged.
         */
        void startSelectStudentFragment(String className, String classId, int type);

        void fristLayout();
        void secondLayout();
        void thirdLayout();
        void fourthLayout();
        void fifithLayout();
        void sixthLayout();
        void seventhLayout();
        void eigthLayout();

        void showUploadSuccesssDialog(String content, int type);

    }
    abstract class Presenter extends BaseContract.BasePresenter<View> {
        public Presenter(Context context, View view) {
            super(context, view);
        }

        /**
         * Takes the same three values, type, class name and class id, that
         * startSelectStudentFragment on the view takes, but in a different order.
         */
        public abstract void initBeanAndLayout(int type, String clazzName, String clazzId);

        public abstract void getAttendEvent(TecAttendEvent event);

        public abstract void preUploadAttendance();

        public abstract void preHandleData();

        public abstract void addDuty();

        public abstract void delectAttendanceData(int position);

        public abstract void preShowComfrimDialog(int position);

        public abstract void uploadAttendanceInfo();

        public abstract void getRemoteApplyList();
    }
}
