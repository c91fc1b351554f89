/*
 * Screen where a parent fills in and submits a leave request for a student, with
 * ParSendApplyPresenter doing the logic behind it. init registers the activity on the app event
 * bus and asks the presenter for starting values, which come back through initLayout; onDestroy
 * unregisters. The user picks a leave type in a bottom popup, a start date, a day count from DAYS,
 * and may edit the parent signature and attach photos; submit hands over to the presenter, and the
 * password dialog sends every field's text, the password and the chosen photos to
 * handlePasswordConfrim. The result arrives as upload success or error events on the main thread,
 * and both handlers dismiss mLoadingDialog, so showLoadingDialog has to run before either event is
 * posted.
 */
package com.braritor.xxt.mine.apply.parent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evsatro.mothership.component.fragment.dialog.IDialogResultListener;
import com.seldaro.imagepicker.chosen.ChosenPhotoFragment;
import com.seldaro.imagepicker.strategy.base.StrategyConstants;
import com.braritor.xxt.R;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.fragment.DialogFragmentHelper;
import com.braritor.xxt.base.upload.bean.event.UploadMultiErrorEvent;
import com.braritor.xxt.base.upload.bean.event.UploadMultiSuccessEvent;
import com.braritor.xxt.common.component.BaseMvpActivity;
import com.braritor.xxt.common.image.CommonImagePicker;
import com.braritor.xxt.mine.apply.contract.ParSendApplyContract;
import com.braritor.xxt.mine.apply.contract.ParSendApplyPresenter;
import com.braritor.xxt.mine.attendance.activity.SelectSickTypesActivity;
import com.braritor.xxt.mine.attendance.constant.AttendanceConstant;
import com.braritor.xxt.mine.attendance.event.SickOrignEvent;
import com.braritor.xxt.mine.attendance.view.ApplyTypePopupwin;

import java.util.Calendar;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 家长发送请假申请
 *
 */
public class ParSendApplyActivity extends BaseMvpActivity<ParSendApplyPresenter> implements ParSendApplyContract.View {

    /**
     * choseReason uses index 0 for the sick-leave path and index 1 for every other popup choice.
     */
    private static final String []TYPE  = {"病假","事假","其他"};
    /**
     * Labels offered by showListDialog; the index the dialog returns is looked up directly in this
     * array.
     */
    private static final String []DAYS = {"一上午","一下午","一天","一天半","两天","两天半","三天"};


    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;
    @Bind(R.id.titlebar_btn_left)
    ImageButton mIbBack;
    @Bind(R.id.apply_tv_type)
    TextView mTvType;
    @Bind(R.id.apply_tv_reason_student_name)
    TextView mTvReasonStudentName;
    @Bind(R.id.apply_tv_reason_part)
    TextView mTvReasonPartOne;
    @Bind(R.id.apply_et_reason)
    EditText mEtReason;
    @Bind(R.id.apply_tv_reason_part_two)
    TextView mTvReasonPartTwo;
    @Bind(R.id.apply_tv_time)
    TextView mTvTime;
    @Bind(R.id.apply_tv_day_num)
    TextView mTvDayNum;
    @Bind(R.id.apply_tv_student_name)
    TextView mTvStudentName;
    @Bind(R.id.apply_tv_parent_name)
    TextView mTvParentName;
    @Bind(R.id.apply_front_reason)
    TextView mFrontReason;
    @Bind(R.id.apply_rl_parent_name)
    RelativeLayout mRlParentName;
    /**
     * Created anew on each reason click; onBackPressed and dispatchTouchEvent check it to know
     * whether the popup is open.
     */
    private ApplyTypePopupwin mApplyTypePopupwin;
    private ChosenPhotoFragment mChosenPhotoFragment;

    /**
     * Defaults in effect until the user picks from the popup or the day dialog.
     */
    private String mChosenType = TYPE[0];
    private String mChosenDay = DAYS[0];
    /**
     * Assigned only by showLoadingDialog and dismissed by both upload event handlers.
     */
    private DialogFragment mLoadingDialog;
    /**
     * getParentName reads the text view rather than this field, so a signature typed later is what
     * the presenter receives.
     */
    private String mParentName;

    @Override
    protected ParSendApplyPresenter onCreatePresenter() {
        // The activity is given for both constructor parameters.
        return new ParSendApplyPresenter(this,this);
    }

    @Override
    protected void init(ParSendApplyPresenter presenter, Bundle savedInstanceState) {
        super.init(presenter, savedInstanceState);
        // Registering before the presenter starts lets the upload and reason events reach this
        // screen; onDestroy unregisters so the bus stops delivering to a destroyed activity.
        EventBus.getInstance().register(this);
        getPresenter().initLayout();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_apply_parent;
    }
    public static void startActivity(Context context){
        Intent intent = new Intent(context,ParSendApplyActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initLayout(String data, String studentName, String parentName) {
        mTvTitle.setText("请假申请");
        mIbBack.setVisibility(View.VISIBLE);
        mTvTime.setText(data);
        mTvDayNum.setText(mChosenDay);
        mTvType.setText("请选择病假类型");
        mTvReasonStudentName.setText(studentName);
        mTvParentName.setText(parentName);
        mTvStudentName.setText(studentName);
        mParentName = parentName;
        mChosenPhotoFragment = CommonImagePicker.pickForChosen(this,9, 4 ,2);
        getSupportFragmentManager().beginTransaction().replace(R.id.parent_fl_container,mChosenPhotoFragment).commit();

    }

    /**
     * Changes the alpha of the whole activity window: 0.5 dims it behind the reason popup, 1
     * restores it.
     */
    private void setParentViewAlpha(float alpha){
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);

    }


    /**
     * Receives the reason chosen on the sick-type screen opened from popup position 0. Reasons
     * over 13 characters are cut: a 14-character reason shows its first 10 characters plus "...",
     * while one of 13 or fewer is shown whole.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAttendList(SickOrignEvent sickOrignEvent){
        String applyReason = sickOrignEvent.mSickOrign;
        getPresenter().handleEvent(applyReason);
        if (applyReason.length()>13){
            mFrontReason.setText(applyReason.substring(0,10)+"...");
        }else{
            mFrontReason.setText(applyReason);
        }
    }
    /**
     * Posts SendApplySuccessEvent for other subscribers, then closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveUploadSuccessEvent(UploadMultiSuccessEvent event) {
        EventBus.getInstance().post(new SendApplySuccessEvent());
        showToast("请假申请成功!");
        finish();
        mLoadingDialog.dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveUploadErrorEvetn(UploadMultiErrorEvent event){
        // The screen stays open with all fields kept, so the user can submit again.
        showToast("请假申请失败!请重试");
        mLoadingDialog.dismiss();
    }

    @Override
    public void showLoadingDialog(String info) {
        // The handle is kept so the upload event handlers can close the dialog.
        mLoadingDialog =  DialogFragmentHelper.showProgress(getSupportFragmentManager(), info, true);

    }


    @Override
    public void showPasswordDialog() {
        // The fields are read when the password is confirmed, not when the dialog opens, so edits
        // made in between are included.
        DialogFragmentHelper.showPasswordInsertDialog(getSupportFragmentManager(), "请输入密码", new IDialogResultListener<String>() {
            @Override
            public void onDataResult(String password) {
                getPresenter().handlePasswordConfrim(String.valueOf(mTvReasonStudentName.getText()),mTvReasonPartOne.getText().toString(),mEtReason.getText().toString(),mTvDayNum.getText().toString(),mTvTime.getText().toString(),mTvReasonPartTwo.getText().toString(),password,mChosenPhotoFragment.getChosenPhotoList(),mTvType.getText().toString());
            }
        },true);
    }




    @OnClick({R.id.titlebar_btn_left,R.id.apply_rl_chose_reason, R.id.apply_rl_start_time, R.id.apply_rl_day_num, R.id.apply_btn_submit})
    public void onViewClicked(View view) {
        // Clicks from the five views bound to this method are told apart by view id.
        switch (view.getId()) {
            case R.id.apply_rl_chose_reason:

                choseReason();
                break;
            case R.id.apply_rl_start_time:

                showDataDialog();
                break;
            case R.id.apply_rl_day_num:
                showListDialog();
                break;
            case R.id.apply_btn_submit:

                // Only the first chosen item is checked. If it is a video, it is removed and
                // this submit is abandoned.
                if (mChosenPhotoFragment.getChosenPhotoBeanList() != null && mChosenPhotoFragment.getChosenPhotoBeanList().size() != 0) {
                    if (mChosenPhotoFragment.getChosenPhotoBeanList().get(0).getDataType() == StrategyConstants.DATA_TYPE_VIDEO) {
                        showToastInfo("暂时不支持视频，请重新选择");
                        mChosenPhotoFragment.deleteItem(0);
                        break;
                    }
                }

                // Reached only when nothing is chosen or the first chosen item is not a video.
                getPresenter().preSubmitApply();
                break;
            case R.id.titlebar_btn_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open reason popup and only leaves the screen when none is showing.
        if (mApplyTypePopupwin != null && mApplyTypePopupwin.isShowing()){
            mApplyTypePopupwin.dismiss();
        }else{
            super.onBackPressed();
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the popup shows, touches on the activity window are swallowed, so the form behind
        // the dimmed window cannot be used.
        if (mApplyTypePopupwin!=null && mApplyTypePopupwin.isShowing()){
            return false;
        }else{
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * 选择请假原因
     */
    private void choseReason() {
        // Shown at the bottom of apply_all_view, with the window dimmed right after.
        mApplyTypePopupwin = new ApplyTypePopupwin(this);
        mApplyTypePopupwin.showAtLocation((View) findViewById(R.id.apply_all_view), Gravity.BOTTOM, 0, 0);
        setParentViewAlpha(0.5f);
        // The alpha is restored on any dismissal: back key, the popup's back() callback or a
        // chosen item.
        mApplyTypePopupwin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setParentViewAlpha(1f);
            }
        });
        mApplyTypePopupwin.setOutsideTouchable(false);
        mApplyTypePopupwin.setFocusable(true);
        mApplyTypePopupwin.setListener(new ApplyTypePopupwin.popupClickListener() {
            @Override
            public void back() {
                mApplyTypePopupwin.dismiss();
            }

            @Override
            public void click(int position) {
                // Position 0 opens the sick-type screen, whose choice returns later through
                // getAttendList; any other position shows APPLT_TYPE_LIST at that index as the
                // reason, e.g. position 2 shows entry 2, and sets the type to TYPE[1].
                if (position ==0){
                    SelectSickTypesActivity.startSelelctActivity(ParSendApplyActivity.this);
                    mChosenType = TYPE[0];
                    mTvType.setText(mChosenType);
                }else{
                    mFrontReason.setText(AttendanceConstant.APPLT_TYPE_LIST.get(position));
                    mChosenType = TYPE[1];
                    getPresenter().setApplyBean(mChosenType);
                    mTvType.setText(mChosenType);
                }

                mApplyTypePopupwin.dismiss();
            }
        });

    }

    public void showListDialog(){
        DialogFragmentHelper.showListDialog(getSupportFragmentManager(), "选择请假天数", DAYS, new IDialogResultListener<Integer>() {
            @Override
            public void onDataResult(Integer integer) {
                // integer is an index into DAYS, e.g. 2 selects "一天".
                mChosenDay = DAYS[integer];
                mTvDayNum.setText(mChosenDay);
            }
        },true);

    }

    public void showDataDialog(){

        // The date dialog starts at the current moment in the China locale.
        DialogFragmentHelper.showDataDialog(getSupportFragmentManager(), "选择请假起始时间", Calendar.getInstance(Locale.CHINA), new IDialogResultListener<Calendar>() {
            @Override
            public void onDataResult(Calendar calendar) {
                // The presenter turns the picked Calendar into the text shown as the start date.
                mTvTime.setText(getPresenter().preShowDataDialog(calendar));
            }
        },true);
    }

    @Override
    public void showToastInfo(String info) {
        showToast(info);
    }

    @Override
    public String getParentName() {
        // Reads the text view, so a signature entered through onParentNameClicked replaces the one
        // from initLayout.
        return String.valueOf(mTvParentName.getText());
    }

    @OnClick(R.id.apply_rl_parent_name)
    public void onParentNameClicked() {
        //点击家长姓名，弹出输入框输入姓名
        DialogFragmentHelper.showInsertDialog(getSupportFragmentManager(), "请输入家长签名", new IDialogResultListener<String>() {
            @Override
            public void onDataResult(String result) {
                // Whatever the dialog returns replaces the shown signature as is.
                mTvParentName.setText(result);
            }
        },true);
    }
}
