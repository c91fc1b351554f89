package com.braritor.xxt.clazz.homework.detail.contract;

import android.content.Context;

import com.braritor.xxt.clazz.homework.common.HomeworkBean;
import com.braritor.xxt.clazz.homework.detail.bean.HomeworkDetailBean;
import com.braritor.xxt.clazz.homework.detail.bean.HomeworkShowBean;
import com.braritor.xxt.common.component.BaseContract;

import java.util.List;

/**
 * Description :作业详情
 */
public interface HomeworkDetailContract {


    /**
     * Teacher voice reports only start and stop, while a long voice also reports pause, progress
     * and total length, both in milliseconds. The Presenter's longVoiceSeekTo takes a percentage
     * instead, so the units differ: 50 on a 60000 ms voice means 30000 ms.
     */
    interface View extends BaseContract.BaseView<Presenter> {
        /**
         * 得到作业之后，设置作业详情
         *
         * @param homeworkDetailBean
         */
        void setMyHomework(HomeworkDetailBean homeworkDetailBean);

        /**
         * @param data 下拉刷新后得到的当前的数据
         */
        void toDoRefreshFinish(List<HomeworkShowBean> data);

        /**
         * 加载更多完成
         *
         * @param returnSize 返回的数据的数量
         */
        void toDoLoadMoreFinish(int returnSize);

        /**
         * 教师语音停止播放
         */
        void teaVoiceStop();

        /**
         * 教师语音开始播放
         */
        void teaVoiceStart();

        /**
         * 在真正开始语音之前，需要UI
         */
        void longVoiceStart();


        /**
         * 长语音停止
         */
        void longVoiceStop();

        /**
         * 长语音暂停
         */
        void longVoicePause();

        /**
         * 更新显示进度
         *
         * @param currentMsec 当前播放到的位置，毫秒
         */
        void longVoiceProgressChange(int currentMsec);

        /**
         * 设置语音总时长
         *
         * @param totalMsec 总时长,毫秒
         */
        void updateLongVoiceTotalTime(int totalMsec);

        /**
         * 提示信息
         *
         * @param msg
         */
        void showToastInfo(String msg);

        /**
         * Unlike discussFail, this failure callback carries no message, so the View gets no reason
         * text with it.
         */
        void getMyHomeworkFail();


        /**
         * 点赞或者评论成功了，刷新列表
         */
        void notifyDiscussDataChanged(int startPosition);

        /**
         * 评论或者点赞失败，要提示一下
         */
        void discussFail(String msg);
    }


    /**
     * Abstract, so a concrete subclass has to supply every operation declared below; it also gets
     * a fallback View from getDefaultView.
     */
    abstract class Presenter extends BaseContract.BasePresenter<View> {
        /**
         * Passes the context and view straight to the base presenter without changes.
         */
        public Presenter(Context context, View view) {
            super(context, view);
        }

        /**
         * Returns an anonymous View whose every method has an empty body, so calls made on it have
         * no effect. Any method added to the View interface must also be added here, or this class
         * will not compile.
         */
        @Override
        protected View getDefaultView() {
            return new View() {
                @Override
                public void setMyHomework(HomeworkDetailBean homeworkDetailBean) {

                }

                @Override
                public void toDoRefreshFinish(List<HomeworkShowBean> data) {

                }

                @Override
                public void toDoLoadMoreFinish(int returnSize) {

                }

                @Override
                public void teaVoiceStop() {

                }

                @Override
                public void teaVoiceStart() {

                }

                @Override
                public void longVoiceStart() {

                }

                @Override
                public void longVoiceStop() {

                }

                @Override
                public void longVoicePause() {

                }

                @Override
                public void longVoiceProgressChange(int currentMsec) {

                }

                @Override
                public void updateLongVoiceTotalTime(int totalMsec) {

                }

                // The message is dropped here, so nothing is shown.
                @Override
                public void showToastInfo(String msg) {

                }

                @Override
                public void getMyHomeworkFail() {

                }

                @Override
                public void notifyDiscussDataChanged(int startPosition) {

                }

                @Override
                public void discussFail(String msg) {

                }
            };
        }


        /**
         * 设置作业需求
         *
         * @param homeworkDemand
         */
        public abstract void setHomeworkDemand(HomeworkBean homeworkDemand);

        /**
         * 拿到我的作业，数据拿到后会自动回调view
         */
        public abstract void fetchMyHomework();

        /**
         * 拿到作业列表
         *
         * @param page      页数
         * @param size      条数
         * @param fromStart 是否是刷新页面，否则是加载更多
         */
        public abstract void fetchHomeworkList(int page, int size, boolean fromStart);

        /**
         * 拿到批改作业的列表
         *
         * @param page
         * @param size
         * @param fromStart 刷新页面
         */
        public abstract void fetchCorrectedHomework(int page, int size, boolean fromStart);

        /**
         * 开始或停止留言里面播放语音
         */
        public abstract void playOrStopHomeworkVoice(int hwIndex, int voiceIndex, boolean isLongVoice);


        /**
         * 更新已读状态
         */
        public abstract void updateAlreadyReadState();

        /**
         * 获得列表中的个数
         */
        public abstract int getHomeworkShowCount();

        /**
         * 停止播放语音
         */
        public abstract void stopVoice();

        /**
         * 点赞或者取消赞
         *
         * @param position 第几条数据，序号最后一条要更新点赞
         */
        public abstract void giveOrCancelPraise(int position);

        /**
         * 删除评论
         *
         * @param position   添加评论的postion，第几个数据
         * @param childIndex 第几条评论
         */
        public abstract void deleteMyDiscussComment(int position, int childIndex);

        /**
         * 发表留言
         *
         * @param position
         * @param content
         */
        public abstract void sendDiscussComment(int position, String content);

        /**
         * 回复着的留言
         *
         * @param position
         * @param childIndex 留言
         * @param content
         */
        public abstract void sendDiscussComment(int position, int childIndex, String content);

        /**
         * 是否已经点赞
         *
         * @param position
         */
        public abstract boolean isHasPraised(int position);

        /**
         * 是否是我的留言
         *
         * @param position
         * @param childIndex
         */
        public abstract boolean isMyDiscussComment(int position, int childIndex);

        /**
         * 得到评论内容
         *
         * @param position
         * @param childIndex
         * @return 有@情况下的内容
         */
        public abstract String getCommentContent(int position, int childIndex);

        /**
         * 修改评论
         *
         * @param position 作业条目第几个
         * @param context
         */
        public abstract void modifyComment(int position, Context context);

        /**
         * 长语音的进度改变了
         *
         * @param hwIndex
         * @param voiceIndex 语音的序号
         * @param progress   百分比
         */
        public abstract void longVoiceSeekTo(int hwIndex, int voiceIndex, int progress);
    }
}
