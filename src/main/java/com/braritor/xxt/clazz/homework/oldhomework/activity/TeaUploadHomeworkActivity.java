/*
 * Lets a teacher publish homework made of text, chosen photos, an optional voice recording, a
 * class and a subject. init requests storage, camera and audio permissions. Only when all are
 * granted does onGrantedAll register with EventBus, have the presenter initialise, and attach the
 * photo picker; any denial closes the screen. Clicks are forwarded to the presenter.
 * updateClazzList and updateSubjectList turn the lists they receive into pick dialogs whose chosen
 * index goes back to the presenter. The upload outcome arrives as a success or error event on the
 * main thread, and both handlers dismiss the progress dialog opened by showLoadingDialog.
 */
package com.braritor.xxt.clazz.homework.oldhomework.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.evsatro.mothership.component.fragment.dialog.IDialogResultListener;
import com.evsatro.mothership.permission.MSPermissionCallback;
import com.evsatro.mothership.permission.MSPermissions;
import com.evsatro.mothership.utils.Check;
import com.seldaro.imagepicker.chosen.ChosenPhotoFragment;
import com.braritor.xxt.R;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.fragment.DialogFragmentHelper;
import com.braritor.xxt.bean.Clazz;
import com.braritor.xxt.clazz.homework.oldhomework.bean.TeaSubject;
import com.braritor.xxt.clazz.homework.oldhomework.contract.HomeworkUploadContract;
import com.braritor.xxt.clazz.homework.oldhomework.contract.HomeworkUploadPresenter;
import com.braritor.xxt.clazz.homework.oldhomework.event.SubHomeworkErrorEvent;
import com.braritor.xxt.clazz.homework.oldhomework.event.SubHomeworkSuccessEvent;
import com.braritor.xxt.common.image.CommonImagePicker;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发布作业界面
 *
 */
public class TeaUploadHomeworkActivity extends BaseHomeworkVoiceActivity<HomeworkUploadContract.Presenter> implements HomeworkUploadContract.View,
        MSPermissionCallback, View.OnLongClickListener {

    /**
     * Requested together, so onGrantedAll fires only when every entry is granted.
     */
    public static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    private static final String TAG = TeaUploadHomeworkActivity.class.getSimpleName();
    @Bind(R.id.titlebar_btn_left)
    ImageButton mBtnLeft;
    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;
    @Bind(R.id.titlebar_btn_selectAll)
    Button mUploadBu;
    @Bind(R.id.homework_tv_receiver)
    TextView mTvReceiver;
    @Bind(R.id.homework_imgBtn_addReceiver)
    ImageButton mReceiverBu;
    @Bind(R.id.homework_et_homeworkContent)
    EditText mHomeworkContent;
    @Bind(R.id.homework_fl_container)
    FrameLayout mFlContainer;
    @Bind(R.id.homework_tv_receiver_subject)
    TextView mReceiverSubject;
    @Bind(R.id.homework_tv_subject)
    TextView mTvSubject;
    @Bind(R.id.homework_imgBtn_addSubject)
    ImageButton mAddSubject;

    @Bind(R.id.homework_cv_iv_voice)
    ImageView homeworkCvIbVoice;
    @Bind(R.id.homework_fl_voice)
    FrameLayout homeworkCvVoice;
    @Bind(R.id.homework_cv_tv_time)
    TextView mTvVoiceTime;
    @Bind(R.id.homework_tv_voice_start)
    TextView mTvVoiceStart;


    private ChosenPhotoFragment mChosenPhotoFragment;
    private DialogFragment mDialogFragment;

    /**
     * Returns mTvVoiceStart to the base voice activity as its voice view; startRecord below
     * delegates recording to the presenter.
     */
    @Override
    protected View initVoiceBtn() {
        return mTvVoiceStart;
    }

    @Override
    protected void init(HomeworkUploadContract.Presenter presenter, Bundle savedInstanceState) {
        super.init(presenter, savedInstanceState);
        // Setup is deferred to the permission callback, so the picker and the event subscription
        // do not exist until the grant arrives.
        MSPermissions.request(this, PERMISSIONS, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Registration only happens in onGrantedAll, so a screen closed after a denial was never
        // registered; the check skips unregistering in that case.
        if (EventBus.getInstance().isRegistered(this)) {
            EventBus.getInstance().unregister(this);
        }
    }

    @Override
    protected HomeworkUploadContract.Presenter onCreatePresenter() {
        return new HomeworkUploadPresenter(this, this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_par_upload_homework;
    }


    /**
     * 初始化图片选择器
     */
    private void initImage() {
        // This is the only place mChosenPhotoFragment is assigned, and onViewClicked reads its
        // chosen photos when publishing.
        mChosenPhotoFragment = CommonImagePicker.pickForImageDeletableChosen(this, 9, 5, 2);
        getSupportFragmentManager().beginTransaction().replace(R.id.homework_fl_container, mChosenPhotoFragment).commit();
    }

    @Override
    public void initLayout() {

        mBtnLeft.setVisibility(View.VISIBLE);
        mTvTitle.setText("发布作业");
        mUploadBu.setVisibility(View.VISIBLE);
        mUploadBu.setText("发布");

    }

    @Override
    public void updateClazzList(List<Clazz> clazzList) {
        // The names array is index-aligned with clazzList, so a dialog index picks the same class
        // in both. For example, choosing the second row gives result 1, shows data[1] and passes 1
        // to setSelectedClazz.
        final String[] data = new String[clazzList.size()];
        for (int i = 0; i < clazzList.size(); i++) {
            data[i] = clazzList.get(i).getName();
        }
        DialogFragmentHelper.showListDialog(getSupportFragmentManager(), "选择班级", data, new IDialogResultListener<Integer>() {
            @Override
            public void onDataResult(Integer result) {
                mTvReceiver.clearComposingText();
                mTvReceiver.setText(data[result]);
                getPresenter().setSelectedClazz(result);
            }
        }, true);
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, TeaUploadHomeworkActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void showToastInfo(String info) {
        showToast(info);
    }

    @Override
    public void showLoadingDialog(String info) {
        // The dialog is kept in a field so that submitSuccess and subFail can dismiss it later.
        mDialogFragment = DialogFragmentHelper.showProgress(getSupportFragmentManager(), "正在发布作业数据···");
    }


    @OnClick({R.id.titlebar_btn_left, R.id.titlebar_btn_selectAll, R.id.homework_imgBtn_addReceiver, R.id.homework_imgBtn_addSubject, R.id.homework_cv_iv_voice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_btn_left:
                finish();
                break;
            case R.id.titlebar_btn_selectAll:
                // Publishes the typed text and the chosen photos with a null second argument; the
                // voice file reaches the presenter earlier, through updateVoicePath.
                getPresenter().uploadHomework(mHomeworkContent.getText().toString(), null, mChosenPhotoFragment.getChosenPhotoList());
                break;
            case R.id.homework_imgBtn_addSubject:
                getPresenter().selectSubject();
                break;
            case R.id.homework_imgBtn_addReceiver:
                getPresenter().selectClazz();
                break;
            case R.id.homework_cv_iv_voice:
                getPresenter().voiceClick();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void submitSuccess(SubHomeworkSuccessEvent subSuccess) {
        // Precondition: showLoadingDialog must have run first, because mDialogFragment is only
        // assigned there.
        mDialogFragment.dismiss();
        Toast.makeText(this, subSuccess.mResult, Toast.LENGTH_LONG).show();
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subFail(SubHomeworkErrorEvent subError) {
        mDialogFragment.dismiss();
        Toast.makeText(this, "发布作业失败，请重试！", Toast.LENGTH_SHORT).show();
        // The screen stays open with what was entered, so the user can send again.
    }

    @Override
    public void updateSubjectList(final List<TeaSubject> subjectList, final boolean isShowToast) {
        // Subject names are index-aligned with subjectList, so the dialog index passed to
        // setSelectSubject refers to the same entry.
        if (!Check.isEmpty(subjectList)) {
            final String[] subjects = new String[subjectList.size()];
            for (int i = 0; i < subjectList.size(); i++) {
                subjects[i] = subjectList.get(i).getCurriculavariableName();
                Log.d("新加的班级", subjects[i]);
            }

            DialogFragmentHelper.showListDialog(getSupportFragmentManager(), "选择科目", subjects, new IDialogResultListener<Integer>() {
                @Override
                public void onDataResult(Integer result) {
                    mTvSubject.clearComposingText();
                    mTvSubject.setText(subjects[result]);
                    getPresenter().setSelectSubject(result);
                }
            }, true);
        } else {
            // An empty list clears any subject shown earlier; the toast appears only when the
            // caller passes isShowToast.
            mTvSubject.setText("");
            if (isShowToast) {
                showToast("该老师无任何任教班级");
            }
        }
    }

    @Override
    public void onGrantedAll(String[] permissions) {
        // The subscription starts here, so upload events are received only after all permissions
        // are granted.
        EventBus.getInstance().register(this);
        getPresenter().initBeanAndLayout();
        initImage();
    }

    @Override
    public void onDenied(String[] permissions, boolean[] grantedResult) {
        // A single denied permission is enough to close the screen.
        showToast("权限不足，无法打开作业，请重试并允许");
        finish();
    }

    @Override
    protected void startRecord() {
        getPresenter().startRecord();
    }

    @Override
    public void onRecordSuccess(String filePath, int voiceLength) {
        super.onRecordSuccess(filePath,voiceLength);
        // A null path means recording failed, and the voice panel then stays as it was.
        if(filePath!=null){
            setVoiceLength(voiceLength);
            homeworkCvVoice.setVisibility(View.VISIBLE);
            // The delete-on-long-press listener is attached only after a successful recording, so
            // long presses before then do nothing.
            homeworkCvIbVoice.setOnLongClickListener(this);
            getPresenter().updateVoicePath(filePath,voiceLength);
        }else{
            showToast("录音失败");
        }
    }

    private void setVoiceLength(int voiceLength) {
        String mVoiceTimeTip=getResources().getString(R.string.homework_record_voice_length);
        // Treats voiceLength as milliseconds and rounds to the nearest second: 1499 becomes
        // 1999/1000 = 1, and 1500 becomes 2000/1000 = 2.
        mTvVoiceTime.setText(String.format(mVoiceTimeTip,(voiceLength+500)/1000) );
    }

    @Override
    public boolean onLongClick(View view) {
        DialogFragmentHelper.showConfirmDailog(getSupportFragmentManager(), "是否确认删去语音?", new IDialogResultListener<Integer>() {
            @Override
            public void onDataResult(Integer result) {
                // Only a result of -1 deletes the voice. Passing null and -1 clears the
                // presenter's recording, and the panel is hidden while the long-click listener
                // stays attached.
                if (result == -1) {
                    getPresenter().updateVoicePath(null,-1);
                    homeworkCvVoice.setVisibility(View.GONE);
                }
            }
        });
        // Returning true consumes the long press, so no ordinary click fires when the finger
        // lifts.
        return true;
    }
}
