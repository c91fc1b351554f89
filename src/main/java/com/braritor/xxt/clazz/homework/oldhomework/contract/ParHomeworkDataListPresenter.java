/*
 * Loads the homework list for the current user's child and class, keeps it, and opens the detail
 * screen for a tapped row. initHomeworkData must finish successfully before startDetailActivity is
 * used, because the tapped position is looked up in the stored list.
 */
package com.braritor.xxt.clazz.homework.oldhomework.contract;

import android.content.Context;

import bolts.Continuation;
import bolts.Task;

import com.braritor.xxt.bean.HomeworkBean;
import com.braritor.xxt.clazz.homework.oldhomework.api.HomeworkApi;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.mine.common.MineCommonApi;

import java.util.List;
import java.util.concurrent.Callable;

public class ParHomeworkDataListPresenter extends ParHomeworkDataListContract.Presenter {

    private List<HomeworkBean> mHomeWorkList;
    private UserManager mUserManager;


    public ParHomeworkDataListPresenter(Context context, ParHomeworkDataListContract.View view) {
        super(context, view);
        mUserManager = UserManager.getInstance(context);
    }


    @Override
    public void initLayout() {
        getView().initLayout();
    }

    @Override
    public void startDetailActivity(int position) {
        // Throws if called before any data has arrived, since mHomeWorkList is null until then. It
        // also throws if position is out of range.
        getView().startDetailActivity(mHomeWorkList.get(position));
    }

    @Override
    public void initHomeworkData() {
        // The semester id and the list are fetched on sHTTPExecutor. Only the last step, which
        // touches the view, runs on sUIExecutor. The list request runs only after the semester id
        // succeeds; the last step runs whatever the previous outcome.
        Task.call(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return MineCommonApi.getCurrentSemesterIdSync(getApplicationContext());
            }
        }, sHTTPExecutor).onSuccess(new Continuation<String, List<HomeworkBean>>() {
            @Override
            public List<HomeworkBean> then(Task<String> task) throws Exception {
                // The kid and class ids are read from UserManager at request time, not at
                // construction.
                return HomeworkApi.parGetRemoteHomeworkList(task.getResult(), mUserManager.getKidId(),mUserManager.getClazzId());
            }
        }, sHTTPExecutor).continueWith(new Continuation<List<HomeworkBean>, Object>() {
            @Override
            public Object then(Task<List<HomeworkBean>> task) throws Exception {
                // A failure or cancellation in either earlier step leaves the stored list and the
                // view untouched, and no message is shown.
                if (task.isFaulted() || task.isCancelled()) {
                    return null;
                }
                // The stored list is replaced before the view gets the same list, so later taps
                // index into exactly what is shown.
                mHomeWorkList = task.getResult();
                getView().onSetHomeworkData(task.getResult());
                return null;
            }
        }, sUIExecutor);

    }
}
