/*
 * Defines the view and presenter pair for publishing a homework. The view shows toasts, a loading
 * dialog, and the class and subject lists. The presenter handles the class and subject choice,
 * voice playback and the upload itself.
 */
package com.braritor.xxt.clazz.homework.oldhomework.contract;

import android.content.Context;

import com.braritor.xxt.bean.Clazz;
import com.braritor.xxt.clazz.homework.oldhomework.bean.TeaSubject;
import com.braritor.xxt.common.component.BaseContract;

import java.util.ArrayList;
import java.util.List;

public interface HomeworkUploadContract {

    interface View extends BaseContract.BaseView {


        void showToastInfo(String msg);

        void initLayout();

        void updateClazzList(List<Clazz> list);

        /**
         * The implementation passes false with a null list to clear subjects after a class change.
         * It passes true when a fetched list arrives.
         */
        void updateSubjectList(List<TeaSubject> list, boolean showPopWindow);

        void showLoadingDialog(String parDialogMsg);
    }

    abstract class Presenter extends BaseContract.BasePresenter<View> {

        public Presenter(Context context, View view) {
            super(context, view);
        }

        abstract public void initBeanAndLayout();

        abstract public void selectClazz();

        abstract public void setSelectedClazz(int id);

        /**
         * The implementation reads the first two arguments as the homework text and its limit, not
         * as a user id and name.
         */
        abstract public void uploadHomework(String userId, String userName, ArrayList<String> photo);

        abstract public void setSelectSubject(int position);

        abstract public void selectSubject();

        public abstract void updateVoicePath(String voicePath, int duration);

        public abstract void voiceClick();

        public abstract void startRecord();


    }
}
