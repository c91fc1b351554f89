/*
 * Shows one leave request passed in through the intent and lets a teacher act on it. init reads
 * the parcelled ApplyBean and an int type, fills the text views, builds a three-column photo grid
 * from URLs prefixed with the host, and then uses the type to choose which status widgets appear.
 * Agree and disagree send a check request through ApplyCommonApi behind a progress dialog; when
 * the server accepts it, a background Tasker updates the local ApplyBean row, posts bus events and
 * closes the screen. Contacting the parent needs CALL_PHONE: the number is read from the local
 * contacts table on sWorkExecutor and handled on sUIExecutor.
 */
package com.braritor.xxt.mine.apply.common.details;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import butterknife.Bind;
import butterknife.OnClick;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.android.thread.manager.Tasker;
import com.evsatro.mothership.assit.Toastor;
import com.evsatro.mothership.component.fragment.dialog.IDialogResultListener;
import com.evsatro.mothership.utils.Check;
import com.evsatro.mothership.view.recycler.MSClickableAdapter;
import com.example.lpermission.PermissionHelper;
import com.example.lpermission.impl.PermissionsCallback;
import com.braritor.xxt.R;
import com.braritor.xxt.about.feedback.DisplayPhotoActivity;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.component.BaseActivity;
import com.braritor.xxt.base.dao.DaoManager;
import com.braritor.xxt.base.display.util.AutoFixHelper;
import com.evsatro.mothership.view.util.ScreenUtil;
import com.braritor.xxt.base.fragment.dialogfragment.DialogFragmentHelper;
import com.braritor.xxt.base.thread.ExecutorManager;
import com.braritor.xxt.bean.ApplyBean;
import com.braritor.xxt.bean.generated.ApplyBeanDao;
import com.braritor.xxt.common.contacts.dao.ContactsBean;
import com.braritor.xxt.bean.generated.ContactsBeanDao;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.event.UpdateApplyBVEvent;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.utils.CommonDao;
import com.braritor.xxt.mine.apply.common.ApplyCommonApi;
import com.braritor.xxt.mine.apply.common.ApplyConstant;
import com.braritor.xxt.mine.apply.common.event.AgreeApplyEvent;
import com.braritor.xxt.mine.apply.common.event.DisagreeApplyEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.Call;

/**
 * 请假详情界面
 */
public class ApplyDetailsActivity extends BaseActivity implements MSClickableAdapter.OnItemClickListener
        , PermissionsCallback {

    /**
     * Intent extra keys shared by startActivity, which writes them, and init, which reads them
     * back.
     */
    private static final String KEY_APPLY_BEAN = "apply_bean";
    private static final String KEY_APPLY_TYPE = "apply_type";
    /**
     * onPermissionsGranted and onPermissionsDenied compare against this code, so only the request
     * made in onClickCommunicate re-runs or rejects the call flow.
     */
    private static final int REQUEST_CODE_PHTONE_CALL = 1092;

    /**
     * Assigned by the view binder's bind, which writes these fields directly, so none of them can
     * be made private.
     */
    @Bind(R.id.titlebar_btn_left)
    ImageButton mBtnBack;
    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;
    @Bind(R.id.apply_tv_teacher_name)
    TextView mTeacherName;
    @Bind(R.id.apply_tv_reason)
    TextView mTvReason;
    @Bind(R.id.apply_tv_student_name)
    TextView mTvStudentName;
    @Bind(R.id.apply_tv_parent_name)
    TextView mTvParentName;
    @Bind(R.id.apply_tv_date)
    TextView mTvDate;
    @Bind(R.id.apply_rv_photo)
    RecyclerView mRvPhoto;
    @Bind(R.id.apply_btn_status)
    Button mBtnStatus;
    @Bind(R.id.apply_ll_tec_agree)
    LinearLayout mLlTecAgree;
    @Bind(R.id.apply_tv_rejected_reason)
    TextView mTvRejectedReason;
    @Bind(R.id.apply_ll_root)
    LinearLayout applyLlRoot;

    private Toastor mToastor;
    private ApplyBean mApplyBean;
    /**
     * Stays null when the request has no photos, because initMainView returns before initPhoto; in
     * that case no adapter is set, so onItemClick cannot fire.
     */
    private ArrayList<String> mUrlList;// 图片Url列表
    /**
     * Set by doCheckApply and only dismissed through dismissDialog, which checks it for null.
     */
    private DialogFragment mLoadingFragment;
    private final String TAG = getClass().getSimpleName();


    /**
     * 启动本Activity
     *
     * @param context
     * @param applyBean
     * @param type      该请假的类型
     */
    public static void startActivity(Context context, ApplyBean applyBean, int type) {
        // The bean travels as a Parcelable extra, matching getParcelableExtra in init.
        Intent intent = new Intent(context, ApplyDetailsActivity.class);
        intent.putExtra(KEY_APPLY_BEAN, applyBean);
        intent.putExtra(KEY_APPLY_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_apply_details;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mToastor = new Toastor(this);
        mBtnBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("请假详情");
        Intent intent = getIntent();
        mApplyBean = intent.getParcelableExtra(KEY_APPLY_BEAN);
        Log.d(TAG, String.valueOf(mApplyBean));
        // A missing type reads as 0, which initTypeView treats like any other value it compares
        // against.
        int type = intent.getIntExtra(KEY_APPLY_TYPE, 0);
        Log.d(TAG, "type:" + type);

        // With no bean, only a toast is shown and the views keep their layout defaults.
        if (mApplyBean != null) {
            initMainView(mApplyBean);
            initTypeView(type);
        } else {
            showToast("发生未知错误(请假信息不能为空)");
        }
    }

    /**
     * 初始化主要的申请单view
     *
     * @param applyBean
     */
    private void initMainView(ApplyBean applyBean) {
        // 老师名字
        mTeacherName.setText(applyBean.getTeacherName() + "：");
        // 请假原由
        mTvReason.setText("　　" + applyBean.getApplyDetails());
        Log.d(TAG, "Reason:" + applyBean.getApplyDetails());
        // 学生姓名
        mTvStudentName.setText(applyBean.getStudentName());
        // 家长姓名
        mTvParentName.setText(applyBean.getParentName());
        // 请假日期
        mTvDate.setText(applyBean.getApplyTime());

        // Returns early on a null or empty list, leaving the RecyclerView without an adapter.
        if (Check.isEmpty(applyBean.getUrls())) {
            return;
        }
        // 有图片时初始化图片列表
        initPhoto(applyBean.getUrls());
    }

    /**
     * 初始化照片列表
     *
     * @param urls
     */
    private void initPhoto(List<String> urls) {
        mUrlList = new ArrayList<>();
        for (String url : urls) {
            // Stored URLs are paths relative to the server, so each one is prefixed; "a.jpg"
            // becomes AppConstant.HOST_URL + "a.jpg".
            mUrlList.add(AppConstant.HOST_URL + url);
        }

        int viewWith = ScreenUtil.getScreenWidth(this);
        // Width, column count and margin go to AutoFixHelper; the adapter's square cells fill
        // the grid's columns.
        int columnNum = 3;
        int marginSize = 2;
        AutoFixHelper autoFixHelper = new AutoFixHelper(mRvPhoto, viewWith, columnNum, marginSize);
        mRvPhoto.setLayoutManager(new GridLayoutManager(this, columnNum));
        ApplyPhotoAdapter photoAdapter = new ApplyPhotoAdapter(mUrlList);
        mRvPhoto.setAdapter(photoAdapter);
        photoAdapter.setOnItemClickListener(this);

        // Runs after the adapter is attached and receives the item count, so the grid can be sized
        // for the number of photos.
        autoFixHelper.tryAutoFix(mUrlList.size());
    }

    /**
     * 设置该申请单的不同视图，是否显示批示按钮，需要更新什么信息
     *
     * @param type 0、1：等待批阅中；4：等待老师批阅；2：已同意；3：未同意
     */
    private void initTypeView(int type) {
        // A type that matches none of the branches leaves the status button exactly as the layout
        // defines it.
        if (type == ApplyDetailsType.PARENT_WAITING
                || type == ApplyDetailsType.TEACHER_WAITING) {
            // 状态为等待批阅中或者是等待老师批阅中（都是等待批阅中）
            onSetParentAndTeacherWaitingView();

        } else if (type == ApplyDetailsType.HEAD_TEACHER_WATING) {
            // 状态为等待班级老师
            onSetTecWaitingView();

        } else if (type == ApplyDetailsType.COMMON_AGREE) {
            // 状态为批阅
            onSetAgreeView();

        } else if (type == ApplyDetailsType.COMMON_DISAGREE) {
            // 状态为未同意
            onSetDisagreeView();
        }
    }

    /**
     * 对状态为等待批阅中或者等待老师同意的Apply进行设置
     */
    private void onSetParentAndTeacherWaitingView() {

        // The label comes from the bean's own status, not from type, so the two are chosen
        // independently.
        mBtnStatus.setText(getApplyTextByStatue(mApplyBean.getApplyStatus()));
    }

    /**
     * 对状态为同意的Apply进行设置
     */
    private void onSetAgreeView() {
        mBtnStatus.setBackgroundResource(R.drawable.apply_shape_agree);
        mBtnStatus.setText(getApplyTextByStatue(mApplyBean.getApplyStatus()));
    }

    /**
     * 对状态为不同意的Apply进行设置
     */
    private void onSetDisagreeView() {
        // The rejection reason is shown only on this branch; every other type leaves the view with
        // its layout visibility.
        mTvRejectedReason.setVisibility(View.VISIBLE);
        mTvRejectedReason.setText("拒绝理由:\n" + mApplyBean.getRejectReason());
        mBtnStatus.setBackgroundResource(R.drawable.apply_shape_disagree);
        mBtnStatus.setText(getApplyTextByStatue(mApplyBean.getApplyStatus()));
    }

    /**
     * 对状态为等待老师同意的Apply进行设置
     */
    private void onSetTecWaitingView() {
        // On this branch the status button is hidden and the mLlTecAgree row is shown in its
        // place.
        mBtnStatus.setVisibility(View.GONE);
        mLlTecAgree.setVisibility(View.VISIBLE);
    }

    /**
     * 获取请假条的状态文本
     *
     * @param status
     * @return
     */
    private String getApplyTextByStatue(int status) {
        // Starts with the waiting text, so any status that matches no case, such as an unknown
        // value from the server, still reads as waiting.
        String text = "等待批阅中";
        switch (status) {
            case ApplyConstant.APPLY_STATUS_AGREE:
                text = "请假已经批阅";
                break;
            case ApplyConstant.APPLY_STATUS_DISAGREE:
                text = "请假未能批阅";
                break;
            case ApplyConstant.APPLY_STATUS_WAIT:
                text = "等待批阅中";
                break;
            default:
                break;
        }

        return text;
    }

    /**
     * 联系家长
     */
    @OnClick(R.id.apply_ll_communicate)
    public void onClickCommunicate() {
        // Without the permission, the method only sends a request; a grant calls this method again
        // through onPermissionsGranted, and it then passes this check.
        if (PermissionHelper.hasPermissions(this, Manifest.permission.CALL_PHONE)) {
            // The query runs on sWorkExecutor, and this continuation runs on sUIExecutor so that
            // the dialogs are shown from the UI executor.
            queryParPhoneNumber(mApplyBean.getStudentId()).continueWith(new Continuation<String, Void>() {
                @Override
                public Void then(Task<String> task) throws Exception {
                    // A faulted bolts task returns null here. For example, a stored phone of "abc"
                    // makes Long.parseLong throw in the query, and the flow ends in
                    // showPhoneErrorDialog instead of the dial prompt.
                    String phoneNumber = task.getResult();
                    if (phoneNumber != null) {
                        showCallPhoneDialog(mApplyBean.getStudentName(), phoneNumber);

                    } else {
                        showPhoneErrorDialog();
                    }
                    return null;
                }
            }, sUIExecutor);

        } else {
            PermissionHelper.requestPermissions(this, REQUEST_CODE_PHTONE_CALL,
                    new String[]{Manifest.permission.CALL_PHONE});
        }
    }

    /**
     * 显示拨号确认对话框
     *
     * @param phoneNumber 要拨打的号码
     */
    private void showCallPhoneDialog(String name, final String phoneNumber) {
        DialogFragmentHelper.showConfirmDailog(getSupportFragmentManager(), "联系" + name + "的家长?\n\n" + phoneNumber, new IDialogResultListener<Integer>() {
            @Override
            public void onDataResult(Integer result) {
                // Only the positive button dials; ACTION_DIAL opens a dialer with the number
                // filled in rather than placing the call.
                if (result == DialogInterface.BUTTON_POSITIVE) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + phoneNumber);
                        intent.setData(data);
                        startActivity(intent);
                    } catch (Exception e) {
                        showToast("找不到拨号应用,请手动打开(号码已复制到粘贴板)");
                    }
                }
            }
        });
    }

    /**
     * 号码异常对话框，警告
     */
    private void showPhoneErrorDialog() {
        // The listener ignores the result, so this dialog only informs the user.
        DialogFragmentHelper.showConfirmDailog(getSupportFragmentManager(), "该学生账号非可拨打账号,无法拨打", new IDialogResultListener<Integer>() {

            @Override
            public void onDataResult(Integer result) {
            }
        });
    }

    /**
     * 从本地数据库中获取指定学生id的家长的电话号码
     *
     * @param studentId
     */
    private Task<String> queryParPhoneNumber(final String studentId) {
        return Task.call(new Callable<String>() {

            @Override
            public String call() throws Exception {
                // Only the first contact row for the student is used; any further matches are
                // ignored.
                List<ContactsBean> relationBeans = CommonDao.query(ApplyDetailsActivity.this,
                        ContactsBean.class, ContactsBeanDao.Properties.StudentId.eq(studentId));

                if (!Check.isEmpty(relationBeans)) {
                    // 返回号码
                    // Returned as stored, so leading zeros stay; a phone that is no number throws.
                    String phone = relationBeans.get(0).getPhone();
                    // Serves as a check that the phone is numeric: an empty, null, non-digit or
                    // over-long value (more than the long range, e.g. 20 digits) throws and faults
                    // the task.
                    Long.parseLong(phone);
                    return phone;

                } else {
                    // 返回为空
                    return null;
                }
            }
        }, sWorkExecutor);
    }

    /**
     * 同意
     */
    @OnClick(R.id.apply_ll_agree)
    public void onClickAgree() {
        doAgreeApply();

    }

    /**
     * 同意该请课
     */
    private void doAgreeApply() {
        // Agreeing sends an empty reason; only the disagree path passes user text.
        doCheckApply(ApplyConstant.APPLY_STATUS_AGREE, mApplyBean.getApplyId(), "");
    }

    /**
     * 不同意
     */
    @OnClick(R.id.apply_ll_disagree)
    public void onClickDisagree() {
        // The reason typed in the dialog is passed unchanged as the reason argument of
        // doCheckApply.
        DialogFragmentHelper.showInsertDialog(getSupportFragmentManager(), "不同意的理由", new IDialogResultListener<String>() {
            @Override
            public void onDataResult(String result) {
                doDisAgreeApply(result);
            }
        }, true);
    }

    /**
     * 不同意该请课
     */
    private void doDisAgreeApply(String result) {
        doCheckApply(ApplyConstant.APPLY_STATUS_DISAGREE, mApplyBean.getApplyId(), result);
    }

    /**
     * 进行批阅
     *
     * @param checkStatus
     * @param applyId
     */
    private void doCheckApply(final int checkStatus, final String applyId, String reason) {
        // The progress dialog is shown before the request, and both callbacks dismiss it.
        mLoadingFragment = DialogFragmentHelper.showProgress(getSupportFragmentManager(),
                "正在批阅中...", true);

        ApplyCommonApi.checkApply(checkStatus, applyId, reason, new com.braritor.xxt.common.net.Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // A false result means the server declined the check. The dialog closes but the
                // screen stays open and the local row is left unchanged.
                if (result) {
                    showToast("批阅成功");
                    // The local update and the events happen only after the server confirms; that
                    // update's onPostExecute then closes the screen.
                    changeApplyStatusFromLocalAndPostEvent(applyId, checkStatus);

                } else {
                    showToast("批阅失败,无法批阅");
                }

                dismissDialog();
            }

            @Override
            public void onError(Call call, Exception e) {
                showToast("批阅失败(服务器发生错误)");
                dismissDialog();
            }
        });
    }

    /**
     * 在本地中改变这个请假条的状态
     *
     * @param applyId
     * @param applyStatus
     */
    private void changeApplyStatusFromLocalAndPostEvent(final String applyId, final int applyStatus) {
        //更新数据并post事件
        Tasker<Boolean> tasker = new Tasker<Boolean>(0) {
            @Override
            protected Boolean doInBackground() {
                boolean result = true;
                DaoManager daoManager = UserManager.getInstance(ApplyDetailsActivity.this).getDaoManager();
                // The row is looked up by applyId, and only the first match is changed.
                List<ApplyBean> queryResult = daoManager.query(ApplyBean.class).where
                        (ApplyBeanDao.Properties.ApplyId.eq(applyId)).build().list();

                if (!Check.isEmpty(queryResult)) {
                    // 有结果
                    ApplyBean applyBean = queryResult.get(0);
                    applyBean.setApplyStatus(applyStatus);
                    // The modified bean is written back through daoManager.insert.
                    daoManager.insert(applyBean);
                    Log.d(TAG, "改变审阅状态成功");

                } else {
                    result = false;
                    Log.d(TAG, "改变审阅状态失败: ApplyId = " + applyId + " Status = " + applyStatus);
                }
                return result;
            }

            @Override
            protected void onPostExecute(Boolean result) {

                // Runs after doInBackground, so events are posted and finish() is called from
                // onPostExecute.
                if (result) {
                    // 更新操作成功
                    if (ApplyConstant.APPLY_STATUS_AGREE == applyStatus) {
                        // 发送同意请假事件
                        AgreeApplyEvent event = new AgreeApplyEvent();
                        // The event carries mApplyBean, the copy read from the intent, not the row
                        // just updated in the database.
                        event.applyBean = mApplyBean;
                        EventBus.getInstance().post(event);

                    } else if (ApplyConstant.APPLY_STATUS_DISAGREE == applyStatus) {
                        // 发送不同意请假事件
                        DisagreeApplyEvent event = new DisagreeApplyEvent();
                        event.applyBean = mApplyBean;
                        EventBus.getInstance().post(event);
                    }

                    // Posted for both agree and disagree, after the status-specific event.
                    EventBus.getInstance().post(new UpdateApplyBVEvent());

                    finish();

                } else {
                    // 批阅失败（客户端错误）
                    showToast("发生未知错误(改变审阅状态失败)");
                    // The screen also closes when no local row matched, even though the server has
                    // already accepted the check.
                    finish();
                }
            }
        };

        // The Tasker is queued on the shared ExecutorManager instead of being run inline.
        ExecutorManager.getInstance().addTask(tasker);
    }

    /**
     * 撤销Dialog
     */
    private void dismissDialog() {
        // Null when no check has been started, for example if this is reached before doCheckApply.
        if (mLoadingFragment != null) {
            mLoadingFragment.dismiss();
        }
    }

    @OnClick(R.id.titlebar_btn_left)
    public void onClickBack() {
        finish();
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes mUrlList, the same list the adapter was built from, so each tap
        // opens the photo that was shown.
        DisplayPhotoActivity.startActivity(this, mUrlList, position);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Calling onClickCommunicate again resumes the call flow now that the permission check
        // passes.
        if (requestCode == REQUEST_CODE_PHTONE_CALL) {
            onClickCommunicate();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == REQUEST_CODE_PHTONE_CALL) {
            // A denial only shows a toast; the user has to tap contact again to retry.
            mToastor.showToast("权限不足，请重试并允许权限");
        }
    }
}
