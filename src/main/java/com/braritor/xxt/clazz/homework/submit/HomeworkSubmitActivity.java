/*
 * Collects a homework answer made of text, chosen photos, voice recordings and a start and end
 * time, checks it against the assignment's limit, and hands it to the presenter for upload. Setup
 * happens only after storage, camera and audio permissions are all granted. The photo and record
 * fragments created at that point are read by the checks, the submit call and the back handler.
 * Submitting runs from onViewClicked through preSubmitHomework, which may first ask for a time or
 * ask to confirm overwriting an earlier submission, and then into submitHomework. The result
 * arrives as a StuSubmitHomeworkEvent on the event bus, and a success closes the page.
 */
package com.braritor.xxt.clazz.homework.submit;

import android.Manifest;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evsatro.mothership.component.fragment.dialog.MSCustomDialogFragment;
import com.evsatro.mothership.permission.MSPermissionCallback;
import com.evsatro.mothership.permission.MSPermissions;
import com.evsatro.mothership.utils.Check;
import com.seldaro.imagepicker.chosen.ChosenPhotoFragment;
import com.braritor.xxt.R;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.fragment.DialogFragmentHelper;
import com.braritor.xxt.clazz.homework.common.HomeworkBean;
import com.braritor.xxt.clazz.homework.common.event.StuSubmitHomeworkEvent;
import com.braritor.xxt.clazz.homework.detail.bean.HomeworkDetailBean;
import com.braritor.xxt.clazz.homework.record.Constants;
import com.braritor.xxt.clazz.homework.record.chosen.HomeworkRecordFragment;
import com.braritor.xxt.clazz.homework.submit.contract.HomeworkSubmitContract;
import com.braritor.xxt.clazz.homework.submit.contract.HomeworkSubmitPresenter;
import com.braritor.xxt.clazz.homework.timepicker.DateUtil;
import com.braritor.xxt.clazz.homework.timepicker.TimePickerDialogFragment;
import com.braritor.xxt.common.component.BaseMvpActivity;
import com.braritor.xxt.common.image.CommonImagePicker;
import com.braritor.xxt.common.view.TipsLengthFilter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 作业提交页面
 */
public class HomeworkSubmitActivity extends BaseMvpActivity<HomeworkSubmitContract.Presenter> implements HomeworkSubmitContract.View, MSPermissionCallback {
    /**
     * These are intent extra keys shared by the start methods and the reads in onGrantedAll,
     * preSubmitHomework and submitHomework. TAG_TIME_TIP tags the missing-time dialog.
     */
    private static final String HOMEWORK_ID         = "HOMEWORK_ID";
    private static final String SUBJECT_NAME        = "SUBJECT_NAME";
    private static final String HOMEWORK_LIMIT      = "HOMEWORK_LIMIT";
    private static final String SUBMIT_HOMEWORK     = "SUBMIT_HOMEWORK";
    private static final String TAG_TIME_TIP        = "TAG_TIME_TIP";
    @Bind(R.id.titlebar_btn_left)
    ImageButton mBtnLeft;
    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;
    @Bind(R.id.homework_submit_et_content)
    EditText mEtContent;
    @Bind(R.id.homework_submit_tv_counter)
    TextView mTvTextCounter;
    @Bind(R.id.homework_submit_fl_images)
    FrameLayout mFlImages;
    @Bind(R.id.homework_submit_tv_time)
    TextView mTvTime;
    @Bind(R.id.homework_submit_title_bar)
    RelativeLayout mRlytTitlebar;
    private HomeworkRecordFragment mRecordFragment;
    private ChosenPhotoFragment mChosenPhotoFragment;
    /**
     * The assignment limit as a string from the intent; checkLimit parses it as an integer.
     */
    private String mHomeworkLimit;
    /**
     * Null until the picker returns. preSubmitHomework prompts for a time when either value is
     * null, and both values are passed back to the picker as its initial range.
     */
    private String mStartTime;
    private String mEndTime;
    /**
     * All three must be granted for the screen to set up; any denial closes it.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    /**
     * 初次启动提交作业
     */
    public static void startFirstActivity(Context context, String homeworkId, String subjectName, String homeworkLimit) {
        // A first submission carries no earlier HomeworkDetailBean, so preSubmitHomework skips the
        // overwrite confirmation and sends a null submit id.
        startModifyActivity(context, homeworkId, subjectName, homeworkLimit, null);
    }

    /**
     * 修改提交的作业（针对重复提交作业）
     */
    public static void startModifyActivity(Context context, String homeworkId, String subjectName, String homeworkLimit, HomeworkDetailBean SubmitHomework) {
        Intent intent = new Intent(context, HomeworkSubmitActivity.class);
        intent.putExtra(HOMEWORK_ID, homeworkId);
        intent.putExtra(SUBJECT_NAME, subjectName);
        // When this is present, the submission is a resubmission and its submit id is reused.
        intent.putExtra(SUBMIT_HOMEWORK, SubmitHomework);
        intent.putExtra(HOMEWORK_LIMIT, homeworkLimit);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_homework_submit;
    }

    @Override
    protected HomeworkSubmitContract.Presenter onCreatePresenter() {
        return new HomeworkSubmitPresenter(this, this);
    }

    @Override
    protected void init(HomeworkSubmitContract.Presenter presenter, Bundle savedInstanceState) {
        super.init(presenter, savedInstanceState);
        // Setup waits for onGrantedAll or onDenied, so the bound views stay unconfigured until the
        // permission result arrives.
        MSPermissions.request(this,PERMISSIONS,this);
    }

    @Override
    public void onGrantedAll(String[] permissions) {
        // Registers for StuSubmitHomeworkEvent on this path only; onDestroy unregisters.
        EventBus.register(this);

        mHomeworkLimit=getIntent().getStringExtra(HOMEWORK_LIMIT);
        mBtnLeft.setVisibility(View.VISIBLE);
        mTvTitle.setText("作业提交");
        initEtContent();

        // 图片选择部分
        mChosenPhotoFragment = CommonImagePicker.pickForImageDeletableChosen(this, 9, 4, 2);
        // commitAllowingStateLoss lets the transaction go through even if the permission result
        // lands after the activity state was saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.homework_submit_fl_images, mChosenPhotoFragment).commitAllowingStateLoss();

        // 录音部分
        mRecordFragment = HomeworkRecordFragment.newInstance(Constants.TYPE_MULTI);
        // This fragment supplies the voice paths that checkLimit, onBack and submitHomework read,
        // and it is paused before submitting.
        getSupportFragmentManager().beginTransaction().replace(R.id.homework_submit_record, mRecordFragment).commitAllowingStateLoss();

        initTitlebar();
    }

    private void initTitlebar() {
        // setOnClickListener replaces any earlier listener on the left button found under
        // mRlytTitlebar, so a tap there runs the draft check in onBack.
        mRlytTitlebar.findViewById(R.id.titlebar_btn_left).setOnClickListener(v -> onBack());
    }

    private void initEtContent() {
        // 文本长度控制
        mEtContent.setFilters(new InputFilter[]{new TipsLengthFilter(500, () -> sToast.showSingletonToast("最多不能超过500字"))});
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The whole field is read, not just the changed range, so the counter also updates
                // after setText, such as checkLimit's filled-in text. With 12 characters the
                // format receives 12 and 500.
                int length = mEtContent.getText().toString().length();
                String format = getResources().getString(R.string.homework_word_length_counter);
                mTvTextCounter.setText(String.format(format, length, 500));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onDenied(String[] permissions, boolean[] grantedResult) {
        // A denied permission ends the page before the bus registration and before the fragments
        // are created.
        showToast("权限不足，请重试并允许");
        finish();
    }

    @OnClick({R.id.titlebar_btn_left, R.id.homework_submit_tv_submit, R.id.homework_submit_ll_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_btn_left:
                finish();
                break;

            // 点击提交按钮
            case R.id.homework_submit_tv_submit:
                // Playback stops first, so a recording is not playing while the submit dialogs and
                // the upload run.
                mRecordFragment.pauseVoice();
                preSubmitHomework();
                break;
            case R.id.homework_submit_ll_time:
                // With false, picking a time only updates the label and does not submit.
                chooseTime(false);
                break;
        }
    }

    /**
     * 选择时间
     */
    private void chooseTime(boolean isSubmitHomeworkImmediately) {
        TimePickerDialogFragment.showTimePicker(HomeworkSubmitActivity.this, (startTime, endTime) -> {
            mStartTime = startTime;
            mEndTime = endTime;
            // The duration in milliseconds comes from the two picker strings. For example, a
            // 90-minute range gives 5,400,000 ms, which divides down to 1.5 hours for the label
            // format.
            long diff = DateUtil.getTimeMillis(endTime) -
                    DateUtil.getTimeMillis(startTime);
            float hours = (float) (diff / 1000.0 / 60 / 60);
            String format = getResources().getString(R.string.homework_submit_time);
            mTvTime.setText(String.format(format, hours));

            // This is true only from the missing-time tip's confirm button, so the submit resumes
            // once a time is chosen. By then both times are set, and preSubmitHomework takes its
            // other branch.
            if (isSubmitHomeworkImmediately) {
                preSubmitHomework();
            }
        }, mStartTime, mEndTime);
    }

    /**
     * 预提交作业,进行合法性校验
     */
    private void preSubmitHomework() {
        // A failed check has already shown a toast, so doing nothing here is enough.
        if (checkLimit()) {
            // Content is read after checkLimit because the LIMIT_NONE case may have replaced empty
            // content with a default text.
            String content = mEtContent.getText().toString();
            Intent intent = getIntent();

            // This is non-null only for a resubmission started by startModifyActivity with a bean.
            HomeworkDetailBean preHomework = intent.getParcelableExtra(SUBMIT_HOMEWORK);

            if (mStartTime == null || mEndTime == null) {
                // The view is inflated before the dialog is shown so its buttons can be wired
                // below; the dialog returns this same view.
                View tipView = LayoutInflater.from(this).inflate(R.layout.fragment_homework_submit_time_tip, null);

                DialogFragment tipFragment= MSCustomDialogFragment.newInstance(context -> tipView,true);
                tipFragment.show(getFragmentManager(),TAG_TIME_TIP);

                // Ignore submits without a time, passing null start and end to the presenter. When
                // resubmitting, the overwrite confirmation comes first.
                tipView.findViewById(R.id.fragment_homework_submit_tv_ignore).setOnClickListener(v -> {
                    tipFragment.dismiss();
                    if (preHomework != null) {
                        DialogFragmentHelper.showConfirmDailog(getSupportFragmentManager(), "是否确认覆盖已提交作业？", result -> {
                            // Only BUTTON_POSITIVE counts as confirmation; any other result submits
                            // nothing.
                            if (result == DialogInterface.BUTTON_POSITIVE) {
                                submitHomework(intent, content, preHomework.getHomeworkSubmitId());
                            }
                        });
                    } else {
                        submitHomework(intent, content, null);
                    }
                });
                // Confirm reopens the picker with immediate submission, so the chosen range flows
                // back into preSubmitHomework.
                tipView.findViewById(R.id.fragment_homework_submit_tv_confirm).setOnClickListener(v -> {
                    tipFragment.dismiss();
                    chooseTime(true);
                });
            } else {
                if (preHomework != null) {
                    DialogFragmentHelper.showConfirmDailog(getSupportFragmentManager(), "是否确认覆盖已提交作业？", result -> {
                        if (result == DialogInterface.BUTTON_POSITIVE) {
                            submitHomework(intent, content, preHomework.getHomeworkSubmitId());
                        }
                    });
                } else {
                    submitHomework(intent, content, null);
                }
            }

        }
    }


    /**
     * 根据老师布置作业的限制,进行前期校验
     *
     * @return true检查通过
     */
    private boolean checkLimit() {
        // 提交作业类型
        CharSequence content = mEtContent.getText();
        // mHomeworkLimit must be a decimal integer string, because Integer.valueOf throws
        // NumberFormatException otherwise, including on null. A value that matches no case falls
        // through and passes.
        switch (Integer.valueOf(mHomeworkLimit)) {
            case HomeworkBean.LIMIT_NONE:
                // When there is no voice, text or photo, LIMIT_NONE fills in a default text so the
                // submission is not empty, and the check still passes.
                if (Check.isEmpty(mRecordFragment.getVoicePaths()) && Check.isEmpty(content) && Check.isEmpty(mChosenPhotoFragment.getChosenPhotoBeanList())) {
                    mEtContent.setText("已完成");
                }
                break;
            case HomeworkBean.LIMIT_VOICE:
                if (Check.isEmpty(mRecordFragment.getVoicePaths())) {
                    sToast.showSingletonToast("必须要含有语音");
                    return false;
                }
                break;
            case HomeworkBean.LIMIT_TEXT_PHOTO:
                // Text and photos are both required, so either one missing fails.
                if (Check.isEmpty(content) || Check.isEmpty(mChosenPhotoFragment.getChosenPhotoBeanList())) {
                    sToast.showSingletonToast("必须要含有图文");
                    return false;
                }
                break;
            case HomeworkBean.LIMIT_VOICE_TEXT_PHOTO:
                // 语音、图文都存在
                if (Check.isEmpty(content) || Check.isEmpty(mRecordFragment.getVoicePaths()) || Check.isEmpty(mChosenPhotoFragment.getChosenPhotoBeanList())) {
                    sToast.showSingletonToast("必须要含有语音和图文");
                    return false;
                }
                break;
        }
        return true;
    }

    /**
     * 作业提交
     */
    private void submitHomework(Intent intent, String content, String homeworkSubmitId) {
        // The ids come from the intent extras set by the start methods, and the photos and voice
        // paths are read from the fragments at the moment of the call.
        getPresenter().submitHomework(intent.getStringExtra(HOMEWORK_ID),
                intent.getStringExtra(SUBJECT_NAME), content, mChosenPhotoFragment.getChosenPhotoList(),
                mStartTime, mEndTime, mRecordFragment.getVoicePaths(), homeworkSubmitId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void submitHomeworkEvent(StuSubmitHomeworkEvent event) {
        // Every result ends the loading state and shows its message. Only a success closes the
        // page, so after a failure the draft stays for another try.
        dismissLoading();
        showToast(event.message);
        if (event.isSuccess) {
            // 提交作业成功
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key goes through the same draft check as the title bar.
        onBack();
    }


    private void onBack() {
        // The page closes directly only when there is no voice, text or photo. This reads the
        // fragments created in onGrantedAll.
        if (Check.isEmpty(mRecordFragment.getVoicePaths()) && Check.isEmpty(mEtContent.getText())&&Check.isEmpty(mChosenPhotoFragment.getChosenPhotoBeanList())) {
            super.onBackPressed();
        } else {
            // Any result other than BUTTON_POSITIVE keeps the page and its draft.
            DialogFragmentHelper.showConfirmDailog(getSupportFragmentManager(), "当前页面有草稿，是否确认返回？", result -> {
                if (result == DialogInterface.BUTTON_POSITIVE) {
                    finish();
                }
            });
        }
    }

    @Override
    public void showLoadingDialog() {
        showLoading("正在提交作业···");
    }

    @Override
    public void showToastInfo(String info) {
        showToast(info);
    }

    @Override
    protected void onDestroy() {
        // This pairs with the register call in onGrantedAll.
        EventBus.unregister(this);
        super.onDestroy();
    }
}
