/*
 * Screen that shows one leave application and lets the viewer act on it. startActivity packs an
 * ApplyBean and an int type into the Intent, and init reads both back and passes them to
 * ApplyDetailPresenter.initBeanAndLayout. The other public methods implement
 * ApplyDetailContract.View and only update widgets or show dialogs from the values they receive.
 * Clicks go through onViewClicked: agree goes straight to the presenter, disagree first collects a
 * reason in an input dialog, and communicate first requests CALL_PHONE, reaching the presenter
 * only through onGrantedAll. mLoadingFragment keeps the most recent progress dialog so
 * dismissDialog can close it.
 */
package com.braritor.xxt.mine.apply.common.details;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evsatro.mothership.component.fragment.dialog.IDialogResultListener;
import com.evsatro.mothership.permission.MSPermissionCallback;
import com.evsatro.mothership.permission.MSPermissions;
import com.evsatro.mothership.utils.Check;
import com.evsatro.mothership.view.recycler.MSClickableAdapter;
import com.seldaro.imagepicker.chosen.ChosenPhotoFragment;
import com.braritor.xxt.R;
import com.braritor.xxt.base.fragment.DialogFragmentHelper;
import com.braritor.xxt.bean.ApplyBean;
import com.braritor.xxt.common.component.BaseMvpActivity;
import com.braritor.xxt.common.image.CommonImagePicker;
import com.braritor.xxt.mine.apply.contract.ApplyDetailContract;
import com.braritor.xxt.mine.apply.contract.ApplyDetailPresenter;

import java.util.ArrayList;

public class ApplyDetailActivity extends BaseMvpActivity<ApplyDetailPresenter> implements ApplyDetailContract.View,
        MSClickableAdapter.OnItemClickListener, MSPermissionCallback {

    /**
     * Requested when the communicate row is clicked; the presenter's communicate step runs only
     * once every entry here is granted.
     */
    public static final String[] PERMISSIONS = new String[]{Manifest.permission.CALL_PHONE};
    @Bind(R.id.apply_ll_root)
    LinearLayout applyLlRoot;

    private DialogFragment mLoadingFragment;
    /**
     * Assigned only when initPhotoLayout runs, so it stays null for an application without photos.
     */
    private ChosenPhotoFragment mChosenPhotoFragment;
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
    @Bind(R.id.apply_fl_photo)
    FrameLayout mFlPhoto;
    @Bind(R.id.apply_btn_status)
    Button mBtnStatus;
    @Bind(R.id.apply_ll_tec_agree)
    LinearLayout mLlTecAgree;
    @Bind(R.id.apply_tv_rejected_reason)
    TextView mTvRejectedReason;
    /**
     * These keys are shared by startActivity and init; if they drift apart, init reads a null bean
     * and type 0.
     */
    private final static String KEY_APPLY_BEAN = "apply_bean";
    private final static String KEY_APPLY_TYPE = "apply_type";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_apply_details;
    }

    @Override
    public void initLayout() {
        // The back button is hidden in the shared title bar layout by default here only as far as
        // this call implies; making it visible lets onViewClicked's finish branch be reached.
        mBtnBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("请假详情");
    }

    /**
     * 设置请假信息
     *
     * @param bean 请假信息
     */
    @Override
    public void initMainView(ApplyBean bean) {
        // The teacher name is followed by a full-width colon as a salutation, and the reason gets
        // two full-width spaces in front as a paragraph indent.
        mTeacherName.setText(bean.getTeacherName() + "：");
        mTvReason.setText("　　" + bean.getApplyDetails());
        mTvStudentName.setText(bean.getStudentName());
        mTvParentName.setText(bean.getParentName());
        mTvDate.setText(bean.getApplyTime());
        // Photos are only handed on when the URL list is non-empty; otherwise mFlPhoto keeps no
        // picker fragment.
        if (!Check.isEmpty(bean.getUrls())) {
            getPresenter().preInitPhotoList(bean.getUrls());
        }
    }

    /** 设置图片 */
    @Override
    public void initPhotoLayout(ArrayList <String> urlList) {
        mChosenPhotoFragment = CommonImagePicker.pickForExhibition(this, urlList, 3, 2);
        // replace swaps out any fragment already in apply_fl_photo, so a repeat call does not
        // stack pickers; commitAllowingStateLoss lets the commit go through even after state has
        // been saved, at the cost of it not being restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.apply_fl_photo, mChosenPhotoFragment)
                .commitAllowingStateLoss();
    }

    /**
     * 设置家长与老师等待用的view
     *
     * @param status 按钮文本
     */
    @Override
    public void onSetParentAndTeacherWaitingView(String status) {
        mBtnStatus.setText(status);
    }

    /**
     * 同意后view的改变
     * @param status 按钮文本
     */
    @Override
    public void onSetAgreeView(String status) {
        // Agreed and rejected states differ from the waiting state by swapping the button's
        // background drawable as well as its text.
        mBtnStatus.setBackgroundResource(R.drawable.apply_shape_agree);
        mBtnStatus.setText(status);
    }

    @Override
    public void onSetDisagreeView(String status, String reason) {
        // The rejection reason is shown below a label line; the view is made visible only in this
        // state.
        mTvRejectedReason.setVisibility(View.VISIBLE);
        mTvRejectedReason.setText("拒绝理由:\n" + reason);
        mBtnStatus.setBackgroundResource(R.drawable.apply_shape_disagree);
        mBtnStatus.setText(status);
    }

    /**
     * 设置老师在等待时的view
     *
     */
    @Override
    public void onSetTecWaitingView(String status) {
        // For a teacher still to decide, the status button is replaced by the agree/disagree row;
        // the status text passed in is not displayed.
        mBtnStatus.setVisibility(View.GONE);
        mLlTecAgree.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCallPhoneDialog(String studentName, final String phoneNumber) {
        DialogFragmentHelper.showConfirmDailog(getSupportFragmentManager(),
                "联系" + studentName + "的家长?\n\n" + phoneNumber, new IDialogResultListener <Integer>() {
                    @Override
                    public void onDataResult(Integer result) {
                        // Only the positive button dials; ACTION_DIAL opens a dialer with the
                        // number filled in rather than placing the call.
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

    @Override
    public void showPhoneErrorDialog() {
        // Informational dialog only: whichever button is pressed, the result is ignored.
        DialogFragmentHelper.showConfirmDailog(getSupportFragmentManager(), "该学生账号非可拨打账号,无法拨打",
                new IDialogResultListener <Integer>() {
                    @Override
                    public void onDataResult(Integer result) {

                    }
                });
    }

    @Override
    public void dismissDialog() {
        // Guards the case where no progress dialog has been shown yet.
        if (mLoadingFragment != null) {
            mLoadingFragment.dismiss();
        }
    }

    @Override
    public void showToastInfo(String info) {
        showToast(info);
    }

    @Override
    public void showLoadingDialog(String info) {
        mLoadingFragment = DialogFragmentHelper.showProgress(getSupportFragmentManager(), info, true);
    }

    @OnClick({R.id.titlebar_btn_left, R.id.apply_ll_communicate, R.id.apply_ll_agree, R.id.apply_ll_disagree})
    public void onViewClicked(View view) {
        // Ids other than these four fall through the switch and do nothing.
        switch (view.getId()) {
            case R.id.titlebar_btn_left:
                finish();
                break;
            case R.id.apply_ll_communicate: // 联系
                onClickCommunicate();
                break;
            case R.id.apply_ll_agree: // 同意
                getPresenter().doAgreeApply();
                break;
            case R.id.apply_ll_disagree: // 不同意
                onClickDisagree();
                break;
        }
    }

    // 点击沟通
    private void onClickCommunicate() {
        // The outcome comes back asynchronously through onGrantedAll or onDenied, since this
        // activity is passed as the callback.
        MSPermissions.request(this,PERMISSIONS,this);
    }

    // 点击不同意
    private void onClickDisagree() {
        DialogFragmentHelper.showInsertDialog(getSupportFragmentManager(), "不同意的理由",new IDialogResultListener <String>() {
            @Override
            public void onDataResult(String result) {
                // The text the user typed is passed unchanged as the rejection reason.
                getPresenter().doDisAgreeApply(result);
            }
        },true);
    }



    @Override
    public void onItemClick(View view, int position) {
        // Tapping a photo forwards only its list position; the presenter is responsible for
        // mapping it back to a URL.
        getPresenter().preStartDisplayActivity(position);
    }

    @Override
    protected ApplyDetailPresenter onCreatePresenter() {
        // This activity is passed as both constructor arguments.
        return new ApplyDetailPresenter(this, this);
    }

    @Override
    protected void init(ApplyDetailPresenter presenter, Bundle savedInstanceState) {
        super.init(presenter, savedInstanceState);
        // 将传入的数据解析
        ApplyBean bean;
        int type;
        Intent intent = getIntent();
        // If the extra is missing, bean is null and type falls back to 0, which ApplyDetailsType
        // defines as PARENT_WAITING.
        bean = intent.getParcelableExtra(KEY_APPLY_BEAN);
        type = intent.getIntExtra(KEY_APPLY_TYPE, 0);
        // 数据组装
        getPresenter().initBeanAndLayout(bean, type);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 进入Activity的静态方法
     *
     * @param context 一个源context
     * @param bean    一个包含Activity显示数据的类
     */
    public static void startActivity(Context context, ApplyBean bean, int type) {
        Intent intent = new Intent(context, ApplyDetailActivity.class);
        // The bean goes in as a Parcelable, matching the getParcelableExtra call in init.
        intent.putExtra(KEY_APPLY_BEAN, bean);
        intent.putExtra(KEY_APPLY_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    public void onGrantedAll(String[] permissions) {
        // Called only when all requested permissions are granted, so the presenter can go straight
        // on to the contact step.
        getPresenter().preOnClickCommunicate();
    }

    @Override
    public void onDenied(String[] permissions, boolean[] grantedResult) {
        // Any denial stops the contact step here; the user has to click communicate again to
        // retry.
        showToast("权限不足，请重试并允许权限");
    }
}
