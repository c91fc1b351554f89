/*
 * Loads the members of one homework through HomeworkApi, picking the finished or the unfinished
 * request by flag, and hands the outcome to the view.
 */
package com.braritor.xxt.clazz.homework.member.contract;

import android.annotation.SuppressLint;
import android.content.Context;

import com.evsatro.mothership.network.rx.SchedulerTransformer;
import com.braritor.xxt.clazz.homework.common.HomeworkApi;

public class HomeworkMemberPresenter extends HomeworkMeberContract.Presenter {
    public HomeworkMemberPresenter(Context context,
                                   HomeworkMeberContract.View view) {
        super(context, view);
    }

    @SuppressLint("CheckResult")
    @Override
    public void fetchMembers(String homeworkId, boolean isFinished) {
        (isFinished ? HomeworkApi.fetchFinishedStudent(homeworkId)
                : HomeworkApi.fetchUnfinishedStudent(homeworkId))
                .compose(SchedulerTransformer.autoTransform())
                .subscribe((members) -> getView().showList(members),
                        (error) -> getView().showToastMsg("获取列表失败，请检查网络连接"));
    }
}
