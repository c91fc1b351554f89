/*
 * Loads and manages the homework list for one class, whose id is set by initBean before any
 * request. getRemoteHomeworkList chains four bolts steps. First it fetches the current semester
 * id, then it resolves the curricula id and subject name for the class in that semester. It then
 * fetches one page of homework and finally hands the page to the view on sUIExecutor. Deleting and
 * opening details both index by position into mHomeworkList, the list that getHomeworkList creates
 * on its first call.
 */
package com.braritor.xxt.clazz.homework.oldhomework.contract;

import android.content.Context;

import bolts.Continuation;
import bolts.Task;

import com.braritor.xxt.base.thread.ExecutorManager;
import com.braritor.xxt.bean.HomeworkBean;
import com.braritor.xxt.clazz.homework.oldhomework.api.HomeworkApi;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.mine.common.MineCommonApi;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class TeaHomeworkListFraPresenter extends TeaHomeworkListFraContract.Presenter {
    private List<HomeworkBean> mHomeworkList;
    private UserManager mUserManager;
    private String mClazzId;
    private String mSubjectName;
    /**
     * Set as a side effect of the second step of getRemoteHomeworkList, and null until one load
     * reaches that step. preStartUploadActivity passes whatever value it holds at that moment.
     */
    private String mCurriculaVariableId;


    public TeaHomeworkListFraPresenter(Context context, TeaHomeworkListFraContract.View view) {
        super(context, view);
        mUserManager = UserManager.getInstance(context);
    }

    /**
     * Creates an empty list on the first call and returns that same instance afterwards, so the
     * caller and the presenter share one list.
     */
    @Override
    public List<HomeworkBean> getHomeworkList() {

        if (mHomeworkList == null){
            mHomeworkList = new ArrayList<HomeworkBean>();
        }
        return mHomeworkList;
    }

    @Override
    public void getRemoteHomeworkList(final int currentPage, final int size, final boolean isRrfresh) {

        // Read on the calling thread before the task chain starts.
        final String teacherId = mUserManager.getUserId();
        Task.call(new Callable<String>() {
            @Override
            public String call() throws Exception {
                String semesterId = MineCommonApi.getCurrentSemesterIdSync(getApplicationContext());
                return semesterId;

            }
        },ExecutorManager.getInstance().getSimpleHttpThreadPool()).onSuccess(new Continuation<String, String>() {
            @Override
            public String then(Task<String> task) throws Exception {

                // Both lookups use the semester id from the first step, but only the curricula id
                // is passed on to the next step.
                mCurriculaVariableId = HomeworkApi.getCurriculaVariableId(mClazzId,task.getResult());
                mSubjectName = HomeworkApi.tecGetSubjectName(mClazzId,task.getResult());
                return mCurriculaVariableId;
            }
        },ExecutorManager.getInstance().getSimpleHttpThreadPool()).onSuccess(new Continuation<String, List<HomeworkBean>>() {
            @Override
            public List<HomeworkBean> then(Task<String> task) throws Exception {

                // currentPage and size are passed to the server call unchanged, together with the
                // teacher and class ids.
                List<HomeworkBean> homeworkBeanList = HomeworkApi.tecGetDateHomework(task.getResult(),teacherId,currentPage,size,mClazzId);
                return homeworkBeanList;
            }
        },ExecutorManager.getInstance().getSimpleHttpThreadPool()).onSuccess(new Continuation<List<HomeworkBean>, Object>() {
            @Override
            public Object then(Task<List<HomeworkBean>> task) throws Exception {

                // Runs on sUIExecutor. isRrfresh is handed back unchanged, so the view can tell
                // which kind of call this page answers.
                getView().onSetHomeworkData(task.getResult(),isRrfresh);
                return null;
            }
        },sUIExecutor);
    }

    @Override
    public void initBean(String classId) {

        this.mClazzId = classId;
    }

    @Override
    public void preStartUploadActivity() {

        getView().startUploadActivity(mCurriculaVariableId);
    }

    @Override
    public void preStartDelectHomework(int posotion) {

        getView().showDelectHomeworkDialog(posotion);
    }

    @Override
    public void postDelectHomework(final int position) {

        final String teacherId = mUserManager.getUserId();
        Task.call(new Callable<String>() {
            @Override
            public String call() throws Exception {
                // The homework id is read from the shared list by position on the HTTP thread, so
                // the list must not shift between the dialog and this request.
                return HomeworkApi.teaDelectHomework(mHomeworkList.get(position).getHomeworkId(),teacherId);
            }
        },sHTTPExecutor).onSuccess(new Continuation<String, Object>() {
            @Override
            public Object then(Task<String> task) throws Exception {

                // The item is removed locally only after the server call succeeds, and then the
                // view refreshes. On failure nothing changes and no message is shown.
                mHomeworkList.remove(position);
                getView().onRefreshAfterDelect();
                return null;
            }
        },sUIExecutor);

    }

    @Override
    public void preStartDetailActivity(int position) {

        // position must be a valid index into mHomeworkList.
        getView().startDetailActivity(mHomeworkList.get(position));
    }
}
