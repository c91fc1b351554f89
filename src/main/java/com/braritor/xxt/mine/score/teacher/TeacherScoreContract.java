/*
 * Defines how the teacher score screen's view and presenter talk to each other. The presenter
 * loads the teacher's major classes with each class's subjects, and given a tab index it picks
 * that class's subject list. The view turns those results into class tabs and pages, a subject
 * picker dialog and the title bar text. In this document the load ends in initViewPagerAndTabs,
 * and a tap on the title ends in popSubjectSelector.
 */
package com.braritor.xxt.mine.score.teacher;

import android.content.Context;

import com.braritor.xxt.bean.Clazz;
import com.braritor.xxt.common.component.BaseContract;
import com.braritor.xxt.mine.score.common.contract.ScoreBaseContract;
import com.braritor.xxt.mine.score.teacher.exam.bean.SubjectBean;

import java.util.List;
import java.util.Map;

/**
 * Description: 教师成绩契约类。
 */
public interface TeacherScoreContract {


    /**
     * The loading and toast callbacks that the presenter uses around its network load are not
     * declared here; they come from the inherited view contract.
     */
    interface View extends ScoreBaseContract.View<TeacherScoreContract.Presenter> {

        /**
         * <pre>
         *  5.初始化TabLayout和ViewPager
         * </pre>
         */
        void initViewPagerAndTabs(List<Clazz> classList, String semesterId, Map<Clazz, List<SubjectBean>> classSubjectMap);

        /**
         * <pre>
         *  4.弹出班级对应的选择学科列表
         * </pre>
         *
         * @param subjectList  当前班级对应的科目列表
         */
        void popSubjectSelector(List<SubjectBean> subjectList);


        /**
         * <pre>
         *  title栏设置名字
         * </pre>
         */
        void setTitleName();

        /**
         * <pre>
         *  title栏设置名字
         * </pre>
         */
        void setTitleName(String titleName);


        /**
         * 设置title默认样式
         */
        void setDefaultTitle();
    }

    /**
     * Left abstract: TeacherScorePresenter supplies the two steps, and the constructor only hands
     * the context and view to BaseContract.BasePresenter.
     */
    abstract class Presenter extends BaseContract.BasePresenter<View> {

        public Presenter(Context context, View view) {
            super(context, view);
        }

        /**
         * <pre>
         *  2.加载老师所有主带班级，获取对应班级的科目列表
         * </pre>
         */
        public abstract void loadClassesAndSubjects();

        /**
         * <pre>
         *  3.选择当前班级对应的学科
         * </pre>
         *
         * @param classIndex 当前班级的下标
         */
        public abstract void selectSubjectForCurrentClass(int classIndex);
    }

}
