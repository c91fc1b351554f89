/*
 * MVP contract for the teacher's class list screen. The presenter queries each class's count of
 * unread leave requests and turns a clicked position into a class; the view shows the counts,
 * opens a class's requests, or exits.
 */
package com.braritor.xxt.mine.apply.contract;

import android.content.Context;

import com.braritor.xxt.common.component.BaseContract;
import com.braritor.xxt.mine.apply.teacher.list.TecClassRedPointBean;

import java.util.List;

/**
 * Description: <教师请假的班级列表Contracrt><br>
 */
public interface TeaApplyClassListContracrt  {

    abstract class Presenter extends BaseContract.BasePresenter<View> {

        public Presenter(Context context, View view) {
            super(context, view);
        }

        public abstract void preOnItemClick(int position);

        //请求网络，统计每个班级的请假申请未读数量
        public abstract void tryToQueryClassRedData();

    }

    interface View extends BaseContract.BaseView {

        /**
         * Receives the class name and id that the clicked class's request screen needs.
         */
        void startTecClassApplyActivity(String clazzName, String clazzId);

        void onSetView(List<TecClassRedPointBean> list);

        void exit();

    }
}
