/*
 * Declares the view and presenter for one homework's detail screen. initBean hands in the homework
 * and a type. The presenter then drives the title and buttons, teacher demand, student homework,
 * teacher comment, image lists, avatar, the two voice clips and deletion.
 */
package com.braritor.xxt.clazz.homework.oldhomework.contract;

import android.content.Context;

import com.braritor.xxt.bean.HomeworkBean;
import com.braritor.xxt.common.component.BaseContract;

import java.util.ArrayList;

public interface ParHomeworkDetailContract {

    interface View extends BaseContract.BaseView {

        void initVoicePath();

        void showToastInfo(String s);


        void initTitleAndButton(HomeworkBean homeworkBean, int type);

        void startParSubmitActivity(HomeworkBean homeworkBean);

        void showStudentHomework(HomeworkBean homeworkBean);

        void showTeacherComment(String comment);

        void showTeacherDemand(HomeworkBean homeworkBean);

        void startRankListActivity(HomeworkBean homeworkBean);

        void showHomeworkImageList(ArrayList<String> homeworkList, int type);

        void showAvator(String avator);

        void showOrHideCardView(int visibility);

        /**
         * Deletion goes through three view calls: this one, a message shown by
         * showDelectHomeworkInfo, and delectHomeworkSuccess once it succeeds.
         */
        void delectHomeworkData();

        void showDelectHomeworkInfo(String msg);

        void delectHomeworkSuccess();

        /**
         * The student's clip and the teacher's clip each have their own duration setter here and
         * their own click handler in the presenter.
         */
        void setStuVoiceDuration(int voiceDuration);

        void setTeaVoiceDuration(int voiceDuration);

    }

    abstract class Presenter extends BaseContract.BasePresenter<View> {

        public Presenter(Context context, View view) {
            super(context, view);
        }

        abstract public void initTitleAndButton();

        abstract public void showAvatar();

        abstract public void showOrHideCardView();

        abstract public void showHomeworkImageList(HomeworkBean homeworkBean, int position);

        abstract public void showRemoteStuHomework();

        abstract public void showTeacherComment();

        abstract public void deleteHomeworkData();

        abstract public void startRankListActivity();

        abstract public void startParSubmitActivity();

        /**
         * Apart from showHomeworkImageList, no other presenter method takes a homework argument.
         * The homework they act on therefore has to come in through this call.
         */
        abstract public void initBean(HomeworkBean homeworkBean, int type);

        abstract public void showHomeworkDemand();

        abstract public String hasComment();

        abstract public void delectHomeworkDataPost();

        public abstract void stuVoiceClick();

        public abstract void teaVoiceClick();

    }
}
