/*
 * Declares the view and presenter for a page that lists students' homework in one state for a
 * single assignment. From this page the teacher can open one student's homework or review the
 * whole assignment with one comment.
 */
package com.braritor.xxt.clazz.homework.oldhomework.contract;

import android.content.Context;

import com.braritor.xxt.bean.HomeworkBean;
import com.braritor.xxt.clazz.homework.oldhomework.bean.TeaHomeworkInfoBean;
import com.braritor.xxt.common.component.BaseContract;

import java.util.List;

public interface TeaHomeworkMemberContract {
    /**
     * initAdapter receives both the chosen list and the type value that was passed to
     * initBeanAndLayout.
     */
    interface View extends BaseContract.BaseView{

        /**
         * 展示标题
         */
        void initHomeworkMemberList(String name);

        /**
         * 初始化布局
         */
        void initLayout();

        /**
         * 填充数据
         */
        void initAdapter(List<HomeworkBean> mHomeworkList,int mType);

        /**
         * 展示提示信息
         */
        void showToastInfo(String info);

        /**
         * 打开作业详情对话框
         */
        void startDetailActivity(HomeworkBean bean);
    }

    /**
     * In the implementation shown, initBeanAndLayout and initHomeworkMemberList must run before
     * initAdapter and startDetailActivity, which read the list chosen there. initHomeworkId must
     * run before uploadAllComment.
     */
    abstract class Presenter extends BaseContract.BasePresenter<View>{

        public Presenter(Context context, View view){
            super(context,view);
        }

        /**
         * 初始化bean和布局
         */
        abstract public void initBeanAndLayout(int type, TeaHomeworkInfoBean infoBean);

        /**
         * 初始化标题
         */
        abstract public void initHomeworkMemberList();

        /**
         * 初始化adapter
         */
        abstract public void initAdapter();

        /**
         * 初始化作业id
         */
        abstract public void initHomeworkId(String homeworkId);

        /**
         * 启动作业详情
         */
        abstract public void startDetailActivity(int position);


        /**
         * 发起批量批阅作业
         */
        abstract public void uploadAllComment(String comment);
    }
}
