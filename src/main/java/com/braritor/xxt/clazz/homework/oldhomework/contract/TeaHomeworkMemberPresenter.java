/*
 * Shows one group of students' homework for an assignment, chosen by a type value, and can review
 * the whole assignment in one request. initBeanAndLayout stores the type and the info bean.
 * initHomeworkMemberList then picks the title and the matching list from the bean, and initAdapter
 * passes that list to the view. uploadAllComment sends one comment for the stored homework id on
 * sHTTPExecutor and reports the result with a toast on sUIExecutor.
 */
package com.braritor.xxt.clazz.homework.oldhomework.contract;

import android.content.Context;

import bolts.Continuation;
import bolts.Task;

import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.bean.HomeworkBean;
import com.braritor.xxt.clazz.homework.oldhomework.api.HomeworkApi;
import com.braritor.xxt.clazz.homework.oldhomework.bean.TeaHomeworkInfoBean;
import com.braritor.xxt.clazz.homework.oldhomework.contant.HomeworkContant;
import com.braritor.xxt.clazz.homework.oldhomework.event.UpdateHomeworkEvent;
import com.braritor.xxt.common.dao.UserManager;

import java.util.List;
import java.util.concurrent.Callable;

public class TeaHomeworkMemberPresenter extends TeaHomeworkMemberContract.Presenter {
    /**
     * Selects the group in the switch of initHomeworkMemberList: 0 is not submitted, 1 is not
     * reviewed, and 2 is reviewed.
     */
    private int mType;
    private TeaHomeworkInfoBean mInfoBean;
    private List<HomeworkBean> mHomeworkList;
    private String mHomeworkId;

    public TeaHomeworkMemberPresenter(Context context, TeaHomeworkMemberContract.View view) {
        super(context, view);
    }

    @Override
    public void initBeanAndLayout(int type, TeaHomeworkInfoBean infoBean) {

        this.mType = type;
        this.mInfoBean = infoBean;
        getView().initLayout();
    }

    @Override
    public void initHomeworkMemberList() {
        // Each type sets both the title and mHomeworkList. For example, type 1 shows the
        // not-reviewed title and selects getUnMarkingList().
        switch (mType){
            case 0:
                getView().initHomeworkMemberList("未提交作业学生名单");
                mHomeworkList = mInfoBean.getUnCommittedList();
                break;
            case 1:
                getView().initHomeworkMemberList("未批阅作业学生名单");
                mHomeworkList = mInfoBean.getUnMarkingList();
                break;
            case 2:
                getView().initHomeworkMemberList("已批阅作业学生名单");
                mHomeworkList = mInfoBean.getMarkingList();
                break;
            // Any other type leaves the title unset and mHomeworkList null.
            default:
                break;
        }
    }

    @Override
    public void initAdapter() {
        getView().initAdapter(mHomeworkList, mType);
    }

    @Override
    public void initHomeworkId(String homeworkId) {
        this.mHomeworkId = homeworkId;
    }

    @Override
    public void startDetailActivity(int position) {

        // Details open only for the two types matched here. For any other type a tap does nothing.
        if (mType == HomeworkContant.TYPE_UNCOMMENTED || mType == HomeworkContant.TYPE_COMMENTED){
            getView().startDetailActivity(mHomeworkList.get(position));
        }
    }

    @Override
    public void uploadAllComment(final String comment) {

        // The user id is looked up through the application context, on the calling thread.
        final String teacherId = UserManager.getInstance(getApplicationContext()).getUserId();
        Task.call(new Callable<String>() {
            @Override
            public String call() throws Exception {
                // Uses the id stored by initHomeworkId. The returned string is used only to tell
                // success from failure.
                return HomeworkApi.uploadAllHomeworkComment(comment, mHomeworkId, teacherId);
            }
        },sHTTPExecutor).continueWith(new Continuation<String, Object>() {
            @Override
            public Object then(Task<String> task) throws Exception {

                // continueWith runs on success, failure and cancellation alike, so every outcome
                // ends in a toast.
                if (task.isFaulted() || task.isCancelled()) {
                    getView().showToastInfo("批阅失败");
                    return null;
                }
                getView().showToastInfo("批阅成功");
                // A successful review also posts UpdateHomeworkEvent so its subscribers can react.
                EventBus.getInstance().post(new UpdateHomeworkEvent());
                return null;
            }
        },sUIExecutor);
    }
}
