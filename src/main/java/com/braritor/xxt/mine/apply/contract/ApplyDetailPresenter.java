/*
 * Drives the leave-detail screen. initBeanAndLayout splits the stored detail text into a reason
 * and a parent name, keeps the bean in mApplyBean and picks a status view. Approve and reject both
 * go through doCheckApply: a server call, then a background update of the local ApplyBean row,
 * then bus events and finish(). The parent's phone is looked up in local contacts on sWorkExecutor
 * and shown on sUIExecutor. mApplyBean must be set by initBeanAndLayout, and mUrlList by
 * preInitPhotoList, before the actions that read them.
 */
package com.braritor.xxt.mine.apply.contract;

import android.content.Context;
import android.text.TextUtils;

import bolts.Continuation;
import bolts.Task;

import com.evsatro.mothership.android.thread.manager.Tasker;
import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.dao.DaoManager;
import com.braritor.xxt.base.thread.ExecutorManager;
import com.braritor.xxt.bean.ApplyBean;
import com.braritor.xxt.bean.generated.ApplyBeanDao;
import com.braritor.xxt.bean.generated.ContactsBeanDao;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.contacts.dao.ContactsBean;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.event.UpdateApplyBVEvent;
import com.braritor.xxt.common.image.CommonImagePicker;
import com.braritor.xxt.common.net.Callback;
import com.braritor.xxt.common.utils.CommonDao;
import com.braritor.xxt.mine.apply.common.ApplyCommonApi;
import com.braritor.xxt.mine.apply.common.ApplyConstant;
import com.braritor.xxt.mine.apply.common.details.ApplyDetailsType;
import com.braritor.xxt.mine.apply.common.event.AgreeApplyEvent;
import com.braritor.xxt.mine.apply.common.event.DisagreeApplyEvent;
import com.braritor.xxt.mine.apply.common.utils.SplitStringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.Call;

/**
 * 请假详情
 */

public class ApplyDetailPresenter extends ApplyDetailContract.Presenter {

    /**
     * 线上请假Bean
     */
    private ApplyBean mApplyBean;
    /**
     * Context passed to UserManager, the DAO helpers and the image picker.
     */
    private Context mContext;
    /**
     * Full image URLs, built by preInitPhotoList and read by preStartDisplayActivity; null until
     * the first of these calls.
     */
    private ArrayList<String> mUrlList;

    public ApplyDetailPresenter(Context context, ApplyDetailContract.View view) {
        super(context, view);
        mContext = context;
    }

    @Override
    public void initBeanAndLayout(ApplyBean applyBean, int type) {
        //  分割申请原因和 申请人姓名
        String[] splitStr = SplitStringUtils.splitApplyReason(applyBean.getApplyDetails());
        // Limit 2 splits only at the first separator: "reason♂name" gives ["reason","name"], and
        // "a♂b♂c" gives ["a","b♂c"]. Text without the separator gives one item, and the bean is
        // left unchanged.
        if (splitStr.length == 2) {
            applyBean.setParentName(splitStr[1]);
            applyBean.setApplyDetails(splitStr[0]);
        }
        //  家长姓名
        if (TextUtils.isEmpty(applyBean.getParentName())) {
            //如果未存在，则使用当前用户的家长姓名
            applyBean.setParentName(UserManager.getInstance(mContext).getParentName());
        }
        mApplyBean = applyBean;
        // The layout is initialised before the main view and the status view are filled in.
        getView().initLayout();
        if (mApplyBean != null) {
            //如果Bean不为空，说明传入了请假的相关信息
            getView().initMainView(mApplyBean);
            initTypeView(type);
        } else {
            getView().showToastInfo("发生未知错误(请假信息不能为空)");
        }
    }

    /***
     * 初始化给视图
     * @param checkStatus
     */
    @Override
    public void initTypeView(int checkStatus) {
        // The switch picks the view from the type argument, but the label text comes from the
        // bean's own apply status, so the two values can differ. A type with no matching case sets
        // no status view.
        switch (checkStatus) {
            case ApplyDetailsType.PARENT_WAITING:
            case ApplyDetailsType.TEACHER_WAITING:
                // 初始化不同的信息
                getView().onSetParentAndTeacherWaitingView(getApplyTextByStatue(mApplyBean.getApplyStatus()));
                break;
            //两个初始化状态的为一个模块,2 为审批同意, 3 为拒绝批阅, 4 为老师待批
            case ApplyDetailsType.HEAD_TEACHER_WATING:
                getView().onSetTecWaitingView(getApplyTextByStatue(mApplyBean.getApplyStatus()));
                break;
            case ApplyDetailsType.COMMON_AGREE:
                getView().onSetAgreeView(getApplyTextByStatue(mApplyBean.getApplyStatus()));
                break;
            case ApplyDetailsType.COMMON_DISAGREE:
                getView().onSetDisagreeView(getApplyTextByStatue(mApplyBean.getApplyStatus()), mApplyBean.getRejectReason());
                break;
        }
    }

    @Override
    public void preInitPhotoList(List<String> UrlList) {
        // Each call replaces the list. Every relative path gets AppConstant.HOST_URL prepended, so
        // "/img/a.jpg" becomes HOST_URL + "/img/a.jpg".
        mUrlList = new ArrayList<>();
        for (String url : UrlList) {
            mUrlList.add(url = AppConstant.HOST_URL + url);
        }
        getView().initPhotoLayout(mUrlList);
    }

    @Override
    public void preOnClickCommunicate() {
        // The lookup runs on the work executor, and this continuation runs on sUIExecutor so the
        // dialogs are shown from the UI executor. A null result shows the error dialog.
        queryParPhoneNumber(mApplyBean.getStudentId()).continueWith(new Continuation<String, Void>() {
            @Override
            public Void then(Task<String> task) throws Exception {
                String phoneNumber = task.getResult();
                if (phoneNumber != null) {
                    getView().showCallPhoneDialog(mApplyBean.getStudentName(), phoneNumber);
                } else {
                    getView().showPhoneErrorDialog();
                }
                return null;
            }
        }, sUIExecutor);
    }

    /**
     * Looks up local contacts whose StudentId equals the given id, without any network call.
     */
    private Task<String> queryParPhoneNumber(final String studentId) {
        return Task.call(new Callable<String>() {
            @Override
            public String call() throws Exception {
                List<ContactsBean> list = CommonDao.query(mContext, ContactsBean.class,
                        ContactsBeanDao.Properties.StudentId.eq(studentId));
                if (!Check.isEmpty(list)) {
                    // Only the first matching contact is used, and its phone is kept as text.
                    String phone = list.get(0).getPhone();
                    // An empty phone string is turned into null, so the caller treats it the same
                    // as having no contact.
                    return TextUtils.isEmpty(phone) ? null : phone;
                }
                return null;
            }
        }, sWorkExecutor);
    }

    @Override
    public void doDisAgreeApply(String s) {
        // Rejection sends the user's reason, while approval sends an empty reason.
        doCheckApply(ApplyConstant.APPLY_STATUS_DISAGREE, mApplyBean.getApplyId(), s);
    }

    /***
     * 所有的批阅完事后都会执行
     * @param checkStatus 检查的状态
     * @param applyId 所申请的请假id
     * @param reason 拒绝原因
     */
    private void doCheckApply(final int checkStatus, final String applyId, String reason) {
        // The loading dialog is dismissed on both the success path and the error path of the
        // callback.
        getView().showLoadingDialog("正在批阅中...");
        ApplyCommonApi.checkApply(checkStatus, applyId, reason, new Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean checkResult) {
                // Only a true result moves on to the local update. On a false result the toast is
                // shown and the screen stays open.
                if (checkResult) {
                    getView().showToastInfo("批阅成功");
                    // The success toast appears at once, and the screen closes later, after the
                    // background update has finished.
                    changeApplyStatusFromLocalAndPostEvent(applyId, checkStatus);
                } else {
                    getView().showToastInfo("批阅失败,无法批阅");
                }
                getView().dismissDialog();
            }

            @Override
            public void onError(Call call, Exception e) {
                getView().showToastInfo("批阅失败(服务器发生错误)");
                getView().dismissDialog();
            }
        });
    }

    private void changeApplyStatusFromLocalAndPostEvent(final String applyId, final int applyStatus) {
        // The task is queued on ExecutorManager. doInBackground reports whether a local row was
        // found and updated, and onPostExecute acts on that flag.
        Tasker<Boolean> tasker = new Tasker<Boolean>(0) {
            @Override
            protected Boolean doInBackground() {
                boolean result = false;
                DaoManager daoManager = UserManager.getInstance(mContext).getDaoManager();
                // Only the first row with this applyId is changed; its status is set and it is
                // written back through daoManager.insert.
                List<ApplyBean> applyBeanList = daoManager.query(ApplyBean.class)
                        .where(ApplyBeanDao.Properties.ApplyId.eq(applyId))
                        .build().list();
                // If there is no local row, the result is false, so the user sees an error toast
                // even though the server accepted the review.
                if (!Check.isEmpty(applyBeanList)) {
                    ApplyBean applyBean = applyBeanList.get(0);
                    applyBean.setApplyStatus(applyStatus);
                    daoManager.insert(applyBean);
                    result = true;
                }
                return result;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                // Both branches end with finish(), so the screen closes whether or not the local
                // update succeeded.
                if (result) {
                    // The status chooses the specific event. Any other status posts only the
                    // generic UpdateApplyBVEvent.
                    if (ApplyConstant.APPLY_STATUS_AGREE == applyStatus) {
                        final AgreeApplyEvent event = new AgreeApplyEvent();
                        event.applyBean = mApplyBean;
                        EventBus.getInstance().post(event);
                    } else if (ApplyConstant.APPLY_STATUS_DISAGREE == applyStatus) {
                        final DisagreeApplyEvent event = new DisagreeApplyEvent();
                        event.applyBean = mApplyBean;
                        EventBus.getInstance().post(event);
                    }
                    // Posted after the agree or disagree event, so listeners for both get notified
                    // on every successful update.
                    EventBus.getInstance().post(new UpdateApplyBVEvent());
                    getView().finish();
                } else {
                    getView().showToastInfo("发生未知错误(改变审阅状态失败)");
                    getView().finish();
                }
            }
        };

        ExecutorManager.getInstance().addTask(tasker);
    }

    //同意
    @Override
    public void doAgreeApply() {
        doCheckApply(ApplyConstant.APPLY_STATUS_AGREE, mApplyBean.getApplyId(), "");
    }

    @Override
    public void preStartDisplayActivity(int position) {
        // position indexes mUrlList, so preInitPhotoList must have run before this.
        CommonImagePicker.pickIntoPageActivity(mContext, mUrlList, position);
    }

    /**
     * Maps an apply status to a label. Unknown values fall back to the same waiting text as
     * APPLY_STATUS_WAIT.
     */
    private String getApplyTextByStatue(int statue) {
        String s;
        switch (statue) {
            case ApplyConstant.APPLY_STATUS_WAIT:
                s = "等待批阅中";
                break;
            case ApplyConstant.APPLY_STATUS_AGREE:
                s = "请假已经批阅";
                break;
            case ApplyConstant.APPLY_STATUS_DISAGREE:
                s = "请假未能批阅";
                break;
            default:
                s = "等待批阅中";
        }
        return s;
    }
}
