/*
 * Declares the view and presenter pair for a teacher's homework detail screen. The presenter is
 * handed one HomeworkBean and then drives the view to lay out the page, show the detail and
 * images, and show either an existing comment or an empty comment box. It also submits a new
 * comment and plays the attached voice clip.
 */
package com.braritor.xxt.clazz.homework.oldhomework.contract;

import android.content.Context;

import com.braritor.xxt.bean.HomeworkBean;
import com.braritor.xxt.common.component.BaseContract;

import java.util.ArrayList;

/**
 * 教师端作业详情契约类
 */
public interface TeaHomeworkDetailContract {
    /**
     * Rendering callbacks that the presenter calls. setVoiceDuration receives the length that the
     * prepared media player reports, and setAfterCommentSuccess gets back the exact text that was
     * uploaded.
     */
    interface View extends BaseContract.BaseView{
        /**
         * 展示作业详情
         */
        void initHomeworkDetal(HomeworkBean bean);

        /**
         * 展示作业图片
         */
        void initHomeworkImage(ArrayList<String> imageList);
        /**
         * 初始化布局
         */
        void initLayout();
        /**
         * 设置评语框和提交按钮
         */
        void setCommentBtm();
        /**
         * 展开评语框
         */
        void setHomeworkComment(String comment);
        /**
         * 启动声音
         */
        void initVoicePath();

        /**
         * 显示音频时长
         * @param duration 时长
         */
        void setVoiceDuration(int duration);

        /**
         * 批阅完成后提交数据
         * @param mComment 评语
         */
        void setAfterCommentSuccess(String mComment);

        /**
         * 显示提示信息
         * @param info 信息
         */
        void showToastInfo(String info);
    }
    /**
     * In the implementation shown, initBeanAndLayout must come first, because every later method
     * reads the bean it stores.
     */
    abstract class Presenter extends BaseContract.BasePresenter<View>{

        /**
         * Passes context and view up to BasePresenter, which supplies getView() to subclasses.
         */
        public Presenter(Context context, View view){
            super(context,view);
        }

        /**
         * 初始化bean和布局
         */
        abstract public void initBeanAndLayout(HomeworkBean bean);
        /**
         * 初始化作业详情
         */
        abstract public void initHomeworkDetail();

        /**
         * 初始化作业图片
         */
        abstract public void initHomeworkImage();

        /**
         * 初始化作业提交状态
         */
        abstract public void initHomeworkComment();

        /**
         * 提交作业评论
         */
        abstract public void uplaodComment(String comment);

        /**
         * 语音播放启动
         */
        abstract public void voiceClick();
    }
}
