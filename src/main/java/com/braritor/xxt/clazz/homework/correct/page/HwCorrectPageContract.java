/*
 * Defines what the homework-correction page and its presenter exchange. The view receives
 * playback-state callbacks for teacher voices and for indexed student voices, plus toast messages.
 * The presenter receives voice clicks, seeks, stop requests, voice lists and correction
 * submissions.
 */
package com.braritor.xxt.clazz.homework.correct.page;

import android.content.Context;

import com.braritor.xxt.clazz.homework.common.HomeworkVoiceBean;
import com.braritor.xxt.clazz.homework.correct.bean.HomeworkCorrectBean;
import com.braritor.xxt.common.component.BaseContract;

import java.util.List;

public interface HwCorrectPageContract {
    /**
     * Student voice callbacks carry the index of the item in the student list passed to
     * updateVoicePath, so view rows and presenter state line up by position.
     */
    interface View extends BaseContract.BaseView<Presenter>{
        void teaVoiceStart();

        void teaVoiceStop();

        void stuVoiceStart(int index);

        void stuVoicePause(int index);

        void stuVoiceFinish(int index);

        void updateStuVoiceProgress(int index, int progress);

        void updateStuVoiceTotalTime(int index, int totalMillis);

        void showToastInfo(String info);
    }

    abstract class Presenter extends BaseContract.BasePresenter<View>{

        public Presenter(Context context, View view) {
            super(context, view);
        }

        @Override
        protected View getDefaultView() {
            // Returns a view whose methods all have empty bodies, so calls made on it have no
            // effect.
            return new View() {
                @Override
                public void teaVoiceStart() {

                }

                @Override
                public void teaVoiceStop() {

                }

                @Override
                public void stuVoiceStart(int index) {

                }

                @Override
                public void stuVoicePause(int index) {

                }

                @Override
                public void stuVoiceFinish(int index) {

                }

                @Override
                public void updateStuVoiceProgress(int index, int progress) {

                }

                @Override
                public void updateStuVoiceTotalTime(int index, int totalMillis) {

                }

                @Override
                public void showToastInfo(String info) {

                }
            };
        }

        /**
         * isTeacher picks which list the index refers to: the teacher voices or the student
         * voices.
         */
        public abstract void voiceClick(int index, boolean isTeacher);

        public abstract void stuVoiceSeekTo(int index, int mSeekTo);

        public abstract void voiceStop();

        /**
         * Lists are kept per role, and each call replaces only the list for the given role.
         */
        public abstract void updateVoicePath(List<HomeworkVoiceBean> voices, boolean isTeacher);

        public abstract void submitCorrection(HomeworkCorrectBean data, String commentId);
    }
}
