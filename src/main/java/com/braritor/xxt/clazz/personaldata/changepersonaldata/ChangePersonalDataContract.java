/*
 * Declares the contract between the profile-editing screen and its presenter. View lists the
 * display callbacks the presenter may call, and Presenter lists the actions the screen triggers:
 * picking a layout, submitting the edited fields, showing the cropped avatar and recording an
 * upload.
 */
package com.braritor.xxt.clazz.personaldata.changepersonaldata;

import android.content.Context;

import com.braritor.xxt.base.upload.bean.event.UploadMultiSuccessEvent;
import com.braritor.xxt.clazz.personaldata.common.CommonContract;
import com.braritor.xxt.common.dao.UserManager;

public interface ChangePersonalDataContract {
    interface View extends CommonContract.View<Presenter> {
        void showTeacherInfoLayout(UserManager mUserManager);

        void showStudentInfoLayout(UserManager mUserManager);

        void showLoadings(String msg);

        void dismissLoadings();

        void finishActivity();

        void displayCropAvatar(String cropPath);
    }

    /**
     * The constructor only passes the Context and View up to the common presenter base; concrete
     * subclasses supply the actions.
     */
    abstract class Presenter extends CommonContract.Presenter<View> {

        public Presenter(Context context, View view) {
            super(context, view);
        }

        public abstract void performChangAvatar(UploadMultiSuccessEvent event);
        public abstract void shouldShowTeacherLayoutOrStudentLayout();

        /**
         * Takes eight positional Strings; callers must pass them in exactly this order because
         * nothing else tells them apart.
         */
        public abstract void performSubmitChangePersonalData(String mTvWebAddress,
                                                             String mTvTeacherSex,
                                                             String mEtAddress,
                                                             String mEtUrgePhone,
                                                             String mEtHousePhone,
                                                             String mEtParentName,
                                                             String mTvStudentSex,
                                                             String mEtBirthDay);

        public abstract void performFinishCropAvatar(String cropPath);
    }

}
