/*
 * Pairs the member-list screen with its presenter. The view accepts either a loaded member list or
 * an error message. The presenter is built with a context and that view, and must implement
 * fetchMembers for one homework id and finished flag.
 */
package com.braritor.xxt.clazz.homework.member.contract;

import android.content.Context;

import com.braritor.xxt.clazz.homework.member.bean.HomeworkMemberBean;
import com.braritor.xxt.common.component.BaseContract;

import java.util.List;

public interface HomeworkMeberContract {
    interface View extends BaseContract.BaseView<Presenter> {
        void showList(List<HomeworkMemberBean> list);

        void showToastMsg(String msg);
    }

    abstract class Presenter extends BaseContract.BasePresenter<View> {
        public Presenter(Context context, View view) {
            super(context, view);
        }

        public abstract void fetchMembers(String homeworkId, boolean isFinished);
    }
}
