/*
 * MVP contract that pairs the exam page's View with an abstract Presenter. The presenter owns the
 * adapter and its data. The view binds the adapter and reacts to showClazzExamList, showEmpty and
 * showClazzScores. On a tap, the fragment calls notifyItemReadStatusChanged and then
 * handleItemClicked.
 */
package com.braritor.xxt.mine.score.teacher.clazz;

import android.content.Context;

import com.braritor.xxt.bean.ExamBean;
import com.braritor.xxt.common.component.BaseContract;
import com.braritor.xxt.mine.score.common.contract.ScoreBaseContract;
import com.braritor.xxt.mine.score.teacher.exam.bean.SubjectBean;

import java.util.List;

/**
 * 教师端一个班级的考试列表的契约类
 */
public interface ClazzExamListContract {

    /**
     * getParentView lets a child page reach the host page's view, which owns the shared title bar.
     */
    interface View extends ScoreBaseContract.View<Presenter> {

        /**
         * 显示考试列表（适配器的数据已更新）
         */
        void showClazzExamList(List<ExamBean> examList);

        /**
         * 显示友好提示
         */
        void showEmpty();

        /**
         * 打开某次考试的班级成绩单
         */
        void showClazzScores(String semesterId, String classId, ExamBean exam, SubjectBean subject);

        /**
         * 宿主页面的 View（标题栏由它管理）
         */
        BaseContract.BaseView getParentView();
    }

    /**
     * This is an abstract class rather than an interface, so that subclasses pass the context and
     * view to BaseContract.BasePresenter through one constructor.
     */
    abstract class Presenter extends BaseContract.BasePresenter<View> {

        public Presenter(Context context, View view) {
            super(context, view);
        }

        /**
         * 返回绑定在考试列表上的适配器
         */
        public abstract ClazzExamListAdapter prepareAdapter();

        /**
         * 从当前学科开始，加载第一个有考试的学科的考试列表
         */
        public abstract void loadClazzExamList();

        /**
         * 把某个考试标记为已阅
         */
        public abstract void notifyItemReadStatusChanged(int position);

        /**
         * 切换学科
         */
        public abstract void changeSubject(SubjectBean subjectBean);

        /**
         * 处理点击考试
         */
        public abstract void handleItemClicked(int position);
    }
}
