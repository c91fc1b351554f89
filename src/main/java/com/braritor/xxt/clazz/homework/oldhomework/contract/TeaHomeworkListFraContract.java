/*
 * Declares the view and presenter for a teacher's homework list page scoped to one class. The
 * presenter is given a class id and loads pages of homework from the server. It opens the
 * assign-homework page with the class's curricula id, and handles delete and open-detail actions
 * by list position.
 */
package com.braritor.xxt.clazz.homework.oldhomework.contract;

import android.content.Context;

import com.braritor.xxt.bean.HomeworkBean;
import com.braritor.xxt.common.component.BaseContract;

import java.util.List;

public interface TeaHomeworkListFraContract {
    /**
     * Screen callbacks. The isRefresh flag passed to onSetHomeworkData is the same flag given to
     * the getRemoteHomeworkList call that produced the page.
     */
    interface View extends BaseContract.BaseView{
        /**
         * 显示提示信息
         * @param info 信息
         */
        void showToastInfo(String info);

        /**
         * 设置刷新数据
         */
        void onSetHomeworkData(List<HomeworkBean> homeworkBeanList,boolean isRefresh);

        /**
         * 删除作业后刷新数据
         */
        void onRefreshAfterDelect();

        /**
         * 显示删除作业的对话框
         * @param position
         */
        void showDelectHomeworkDialog(int position);

        /**
         * 打开作业详情
         */
        void startDetailActivity(HomeworkBean bean);

        /**
         * 打开布置作业页面
         */
        void startUploadActivity(String curriculaVariableId);
    }
    /**
     * In the implementation shown, the positions given to preStartDelectHomework,
     * postDelectHomework and preStartDetailActivity index into the list that getHomeworkList
     * returns.
     */
    abstract class Presenter extends BaseContract.BasePresenter<View>{

        public Presenter(Context context, View view){
            super(context,view);
        }

        /**
         * 初始化classId
         */
        abstract public void initBean(String classId);

        /**
         * 获取HomeworkList
         * @return List<HomeworkBean>
         */
        abstract public List<HomeworkBean> getHomeworkList();
        /***
         * 发起请求(获取作业列表)
         * @param currentPage 页数
         * @param number 一页多少项
         * @param isRrfresh 是否刷新
         */
        abstract public void getRemoteHomeworkList(final int currentPage, final int number, final boolean isRrfresh);

        /**
         * 点击发起布置作业
         */
        abstract public void preStartUploadActivity();

        /**
         * 点击删除作业
         * @param posotion 位置
         */
        abstract public void preStartDelectHomework(int posotion);

        /**
         * 删除作业
         * @param position
         */
        abstract public void postDelectHomework(int position);

        /**
         * 打开作业详情
         */
        abstract public void preStartDetailActivity(int position);

    }
}
