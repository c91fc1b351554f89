/*
 * Starts a homework submission after showing the loading dialog. When an earlier submission id is
 * given, it first deletes that submission and resubmits only if the delete succeeds; otherwise it
 * submits at once. The upload itself runs in HomeworkSubmitService. Results are reported through
 * EventBus events, not through calls back to the view.
 */
package com.braritor.xxt.clazz.homework.submit.contract;

import android.content.Context;
import android.support.annotation.Nullable;

import com.evsatro.mothership.network.rx.SchedulerTransformer;
import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.clazz.homework.common.HomeworkApi;
import com.braritor.xxt.clazz.homework.common.event.StuSubmitHomeworkEvent;
import com.braritor.xxt.clazz.homework.submit.service.HomeworkSubmitService;
import com.braritor.xxt.common.dao.UserManager;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**
 * 作业提交
 */
public class HomeworkSubmitPresenter extends HomeworkSubmitContract.Presenter {
    /**
     * Holds only the delete request's subscription. A direct submission leaves it untouched, so
     * onDestroy has nothing new to dispose for it.
     */
    private Disposable mDisposable;


    public HomeworkSubmitPresenter(Context mContext, HomeworkSubmitContract.View view) {
        super(mContext, view);
    }

    @Override
    public void submitHomework(String homeworkId, final String subjectName, final String content,
                               final ArrayList<String> photoPaths, @Nullable final String beginTime,
                               @Nullable final String endTime,
                               final ArrayList<String> voicePaths, String homeworkSubmitId) {
        getView().showLoadingDialog();
        // The student id is the current user's kid id. It is read once and used for both the
        // delete and the submit calls.
        final String studentId = UserManager.getInstance(getApplicationContext()).getKidId();
        // A non-empty homeworkSubmitId marks a resubmission, so the old record is deleted before
        // the new one is sent.
        if (!Check.isEmpty(homeworkSubmitId)) {
            mDisposable = HomeworkApi.stuDeleteSubmitHomework(homeworkSubmitId, studentId)
                    .compose(SchedulerTransformer.autoTransform())
                    .compose(bindToLifecycle())
                    .subscribe(deleteResult -> {
                        if (deleteResult.isSuccess) {
                            submit(homeworkId, subjectName, content, photoPaths, beginTime, endTime, voicePaths, studentId);
                        } else {
                            // A failed delete posts the delete result object itself on the bus,
                            // and no new submission is started.
                            EventBus.getInstance().post(deleteResult);
                        }
                    }, throwable -> {
                        // Any error in the delete request becomes a failed StuSubmitHomeworkEvent
                        // for this homework id.
                        StuSubmitHomeworkEvent event = new StuSubmitHomeworkEvent(false, homeworkId, "重新提交作业失败");
                        EventBus.getInstance().post(event);
                    });
        } else {
            submit(homeworkId, subjectName, content, photoPaths, beginTime, endTime, voicePaths, studentId);
        }

    }

    /**
     * Adds seconds to non-null times: a time of 08:30 is passed on as 08:30:00. Null times stay
     * null, so the service leaves both time fields out of the form.
     */
    private void submit(String homeworkId, String subjectName, String content, ArrayList<String> photoPaths,
                        String beginTime,
                        String endTime,
                        ArrayList<String> voicePaths, String studentId) {
        //匹配时分秒
        HomeworkSubmitService.startSubmitService(getApplicationContext(), homeworkId, studentId,
                content,
                beginTime == null ? null : beginTime + ":00",
                endTime == null ? null : endTime + ":00",
                subjectName, photoPaths, voicePaths);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the pending delete only if it is still active, so a destroyed screen gets no
        // delete callback.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

}
