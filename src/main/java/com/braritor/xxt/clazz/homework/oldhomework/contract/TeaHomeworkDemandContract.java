/*
 * Declares the contract for the teacher's homework demand screen. The presenter loads the demand,
 * its images, its voice note and the submission counts, and the view draws them and shows toasts
 * and the voice duration. startDetailActivity takes 0, 1 or 2 to open the unsubmitted, uncommented
 * or commented member list.
 */
package com.braritor.xxt.clazz.homework.oldhomework.contract;

import android.content.Context;

import com.braritor.xxt.bean.HomeworkBean;
import com.braritor.xxt.clazz.homework.oldhomework.bean.TeaHomeworkInfoBean;
import com.braritor.xxt.common.component.BaseContract;

import java.util.ArrayList;

public interface TeaHomeworkDemandContract {
    interface View extends BaseContract.BaseView {
        void initLayout();

        void initHomeworkDemandDetail(HomeworkBean homeworkBean, String imageUrl);

        void initImagePicker(ArrayList<String> urlList );

        void initHomeworkNumberInfo(TeaHomeworkInfoBean infoBean);

        void showToastInfo(String info);

        void setVoiceDuration(int voiceDuration);

        /**
         * The presenter shown always passes 0 as resId.
         */
        void initVoicePath(int resId);
    }

    abstract class Presenter extends BaseContract.BasePresenter<View> {
        public Presenter(Context context, View view) {
            super(context, view);
        }

        public abstract void initBeanAndLayout(HomeworkBean homeworkBean);

        public abstract void initHomeworkDemandDetail();

        public abstract void initImagePicker();

        public abstract void initHomeworkNumberInfo();

        public abstract void startDetailActivity(int type);

        public abstract void startRankingListActivity();

        public abstract void voiceClick();
    }
}
