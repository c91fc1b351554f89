/*
 * Screen for submitting homework with text, begin and end date-times, picked photos and an
 * optional voice clip; the title bar's right button passes all of these to the presenter. Setup
 * waits for the runtime permissions: onGrantedAll registers on the event bus, creates the calendar
 * and asks the presenter to fill the title and the photo picker. Picking a time is a chain: a card
 * click asks the presenter for a date dialog, the chosen day is stored, and then a time dialog
 * opens. The presenter turns hour and minute into text, and setTimeText joins that text to the
 * stored day. A SubHomeworkSuccessEvent closes the progress dialog, posts UpdateHomeworkEvent and
 * finishes the screen.
 */
package com.braritor.xxt.clazz.homework.oldhomework.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Bind;
import butterknife.OnClick;

import com.evsatro.mothership.component.fragment.dialog.IDialogResultListener;
import com.evsatro.mothership.permission.MSPermissionCallback;
import com.evsatro.mothership.permission.MSPermissions;
import com.seldaro.imagepicker.chosen.ChosenPhotoFragment;
import com.braritor.xxt.R;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.fragment.DialogFragmentHelper;
import com.braritor.xxt.clazz.homework.oldhomework.contract.ParSubmitHomeworkContract;
import com.braritor.xxt.clazz.homework.oldhomework.contract.ParSubmitHomeworkPresenter;
import com.braritor.xxt.clazz.homework.oldhomework.event.SubHomeworkSuccessEvent;
import com.braritor.xxt.clazz.homework.oldhomework.event.UpdateHomeworkEvent;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.image.CommonImageLoader;
import com.braritor.xxt.common.image.CommonImagePicker;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ParSubmitHomeworkActivity extends BaseHomeworkVoiceActivity<ParSubmitHomeworkPresenter> implements ParSubmitHomeworkContract.View, View.OnLongClickListener, MSPermissionCallback {

    @Bind(R.id.titlebar_btn_left)
    ImageButton mBtnLeft;
    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;
    @Bind(R.id.titlebar_btn_selectAll)
    Button mRightBu;
    @Bind(R.id.homewrok_par_cir_header)
    CircleImageView mCirHeader;
    @Bind(R.id.homework_par_subjectName)
    TextView mSubjectName;
    @Bind(R.id.par_homework_begintime)
    TextView mBegintime;
    @Bind(R.id.homework_cardview_begin)
    CardView mCardviewBegin;
    @Bind(R.id.par_homework_endtime)
    TextView mEndtime;
    @Bind(R.id.homework_cardview_end)
    CardView mCardviewEnd;
    @Bind(R.id.homework_par_et_msgContent)
    EditText mHomeworkContent;
    @Bind(R.id.homework_par_fl_container)
    FrameLayout mFlContainer;
    @Bind(R.id.homework_cv_iv_voice)
    ImageView homeworkCvIbVoice;
    @Bind(R.id.homework_fl_voice)
    FrameLayout homeworkCvVoice;
    @Bind(R.id.homework_cv_tv_time)
    TextView mTvVoiceTime;
    @Bind(R.id.homework_tv_voice_start)
    TextView mTvVoiceStart;
    /**
     * Type tags carried through the date and time dialogs. setTimeText switches on the literals 1
     * and 2, so changing either value means changing those cases too.
     */
    private static int BEGIN_TIME=1;
    private static int END_TIME=2;
    /**
     * Intent extra keys written by startActivity and read back in initTitleAndBtn and
     * onGrantedAll.
     */
    private static String KEY_HOMEWOEKID="KEY_HOMEWOEKID";
    private static String KEY_SUBJECTNAME="KEY_SUBJECTNAME";
    /**
     * Set by showLoadingDialog and dismissed when the success event arrives.
     */
    private DialogFragment mDialogFragment;
    /**
     * Created only in onGrantedAll. It seeds the date dialog and the initial hour and minute of
     * the time dialog.
     */
    private Calendar mCalendar;
    private ChosenPhotoFragment mChosenPhotoFragment;
    /**
     * Last picked day for each end, formatted as yyyy-MM-dd, and null until a date is chosen.
     * setTimeText uses the null to fall back to the presenter's system time.
     */
    private String mBeginDate;
    private String mEndDate;
    /**
     * Storage, camera and microphone are requested together. If the request is denied, onDenied
     * closes the screen.
     */
    public static final String[] PERMISSIONS = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO};

    @Override
    protected void init(ParSubmitHomeworkPresenter presenter, Bundle savedInstanceState) {
        super.init(presenter, savedInstanceState);
        // The remaining setup waits for the permission result, so fields set in onGrantedAll are
        // still null after init returns.
        MSPermissions.request(this,PERMISSIONS,this);
    }

    @Override
    protected ParSubmitHomeworkPresenter onCreatePresenter() {
        return new ParSubmitHomeworkPresenter(this,this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onGrantedAll.
        com.braritor.xxt.base.bus.EventBus.getInstance().unregister(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_new_par_sub_homework;
    }

    @Override
    public void initSubmitData() {
        CommonImageLoader.displayImage(UserManager.getInstance(this).getUserImage(), mCirHeader, CommonImageLoader.DOUBLE_CACHE_OPTIONS);
        // replace puts the picker into the container, and the same fragment instance is kept so
        // that submitting can read its chosen photos.
        mChosenPhotoFragment = CommonImagePicker.pickForImageDeletableChosen(this, 9, 5, 2);
        getSupportFragmentManager().beginTransaction().replace(R.id.homework_par_fl_container, mChosenPhotoFragment).commit();
    }

    /**
     * 设置标题
     *
     * @param name 作业名字
     */
    @Override
    public void initTitleAndBtn(String name,String time) {
        mBtnLeft.setVisibility(View.VISIBLE);
        mRightBu.setVisibility(View.VISIBLE);
        mRightBu.setText("提交");
        mTvTitle.setText(name+"作业提交");
        // The subject comes from the launching intent's extra, and time is supplied by the
        // presenter.
        mSubjectName.setText(getIntent().getStringExtra(KEY_SUBJECTNAME)+"作业("+time+")");
    }

    @Override
    public void showToastInfo(String info) {
        showToast(info);
    }

    public static void startActivity(Context context,String homeworkId,String subjectName){
        Intent intent = new Intent(context,ParSubmitHomeworkActivity.class);
        intent.putExtra(KEY_HOMEWOEKID,homeworkId);
        intent.putExtra(KEY_SUBJECTNAME,subjectName);
        context.startActivity(intent);
    }

    @Override
    public void showDateDialog(final int type) {
        DialogFragmentHelper.showDataDialog(getSupportFragmentManager(), "选择日期", mCalendar, new IDialogResultListener<Calendar>() {
            @Override
            public void onDataResult(Calendar result) {
                Date date= result.getTime();
                // The pattern gives a four-digit year, then two-digit month and day joined by
                // hyphens, with no time part; the time is appended later in setTimeText.
                SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd");
                String dateString=formatter.format(date);
                if(type==BEGIN_TIME){
                    mBeginDate=dateString;
                }else{
                    mEndDate=dateString;
                }
                // The time dialog opens only after a date is confirmed, and the same type tag is
                // passed along so the result lands on the matching field.
                getPresenter().showTimeDialog(type);
            }
        }, false);
    }

    @Override
    public void showTimeDialog(final int type) {
        // The final true selects a 24-hour picker. Hour and minute go to the presenter rather than
        // straight to a field, and the presenter's result reaches setTimeText.
        TimePickerDialog timePickerDialog=new TimePickerDialog(this, TimePickerDialog.THEME_HOLO_LIGHT, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                getPresenter().timeFormAnalyse(hourOfDay,minute,type);
            }
        },mCalendar.get(Calendar.HOUR_OF_DAY),mCalendar.get(Calendar.MINUTE),true);
        timePickerDialog.show();
    }

    @OnClick({R.id.homework_cardview_begin, R.id.homework_cardview_end, R.id.titlebar_btn_left,R.id.titlebar_btn_selectAll,R.id.homework_cv_iv_voice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.homework_cardview_begin: {
                getPresenter().showDateDialog(BEGIN_TIME);
                break;
            }
            case R.id.homework_cardview_end: {
                getPresenter().showDateDialog(END_TIME);
                break;
            }
            case R.id.titlebar_btn_left: {
                finish();
                break;
            }
            case R.id.titlebar_btn_selectAll: {
                // Begin and end times are read from the displayed text, so they are whatever
                // setTimeText last wrote.
                getPresenter().submitHomework(mHomeworkContent.getText().toString(),mBegintime.getText().toString(),
                        mEndtime.getText().toString(),mChosenPhotoFragment.getChosenPhotoList());
                break;
            }
            case R.id.homework_cv_iv_voice:{
                getPresenter().voiceClick();
            }
            break;
            default:
                break;
        }
    }

    /**
     * date here is the time text from the presenter, and it is appended directly to the stored day
     * with no separator added.
     */
    @Override
    public void setTimeText(String date, int type) {
        switch (type){
            case 1: {
                if(mBeginDate!=null) {
                    mBegintime.setText(mBeginDate+date);
                }else{
                    // With no day picked yet, the presenter's getSystemTimeInfo result stands in
                    // as the day prefix.
                    mBegintime.setText(getPresenter().getSystemTimeInfo()+date);
                }
                break;
            }
            case 2: {
                if(mEndDate!=null) {
                    mEndtime.setText(mEndDate+date);
                }else{
                    mEndtime.setText(getPresenter().getSystemTimeInfo()+date);
                }
                break;
            }
            default:break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSuccessNew(SubHomeworkSuccessEvent subHomeworkSuccessEvent){
        mDialogFragment.dismiss();
        showToastInfo(subHomeworkSuccessEvent.mResult);
        // The update event is posted before finish, so other subscribers learn of the submission
        // while this screen closes.
        EventBus.getInstance().post(new UpdateHomeworkEvent());
        finish();
    }

    @Override
    public void showLoadingDialog() {
        mDialogFragment= DialogFragmentHelper.showProgress(getSupportFragmentManager(),"正在提交作业数据···");
    }

    /**
     * 初始化声音按钮事件
     */
    @Override
    protected View initVoiceBtn() {
        return mTvVoiceStart;
    }

    /**
     * 开始录音
     */
    @Override
    protected void startRecord() {
        getPresenter().startRecord();
    }


    /**
     * 录音成功  空path表示转换失败
     *
     * @param path 路径
     */
    @Override
    public void onRecordSuccess(final String path,int duration) {
        // super runs first so the base voice handling completes before the clip is shown. A null
        // path means the recording or its conversion failed.
        super.onRecordSuccess(path, duration);
        if (path != null) {
            setVoiceLength(duration);
            homeworkCvVoice.setVisibility(View.VISIBLE);
            // The delete-on-long-press handler is attached only once a clip exists.
            homeworkCvIbVoice.setOnLongClickListener(this);
            // The path is stored in the presenter, which the submit call does not pass explicitly.
            getPresenter().updateVoicePath(path);
        } else {
            showToast("录音失败");
        }
    }

    @SuppressLint("SetTextI18n")
    private void setVoiceLength(int duration) {
        // Treats duration as milliseconds and rounds to the nearest second: 1499 gives 1999/1000 =
        // 1, and 1500 gives 2000/1000 = 2.
        int time = (duration+500)/ 1000;
        mTvVoiceTime.setText(time + "s");
    }

    /**
     * 长按提示框
     */
    @Override
    public boolean onLongClick(View v) {
        DialogFragmentHelper.showConfirmDailog(getSupportFragmentManager(), "是否确认删去语音?", new IDialogResultListener<Integer>() {
            @Override
            public void onDataResult(Integer result) {
                if (result == DialogInterface.BUTTON_POSITIVE) {
                    // Clearing the path to null and hiding the clip happen only when the positive
                    // button is pressed; any other result leaves the voice in place.
                    getPresenter().updateVoicePath(null);
                    homeworkCvVoice.setVisibility(View.GONE);
                }
            }

        });
        // Returning true consumes the long press, so it is not also handled as a click.
        return true;
    }


    @Override
    public void onGrantedAll(String[] permissions) {
        // Registering first means the success event can reach getSuccessNew once a submission
        // starts. The calendar is created before the presenter init calls, so any date or time
        // dialog finds it set.
        EventBus.getInstance().register(this);
        getPresenter().initBean(getIntent().getStringExtra(KEY_HOMEWOEKID),getIntent().getStringExtra(KEY_SUBJECTNAME));
        mCalendar=Calendar.getInstance(Locale.CHINA);
        getPresenter().initTitleAndBtn();
        getPresenter().initSubmitData();
    }

    @Override
    public void onDenied(String[] permissions, boolean[] grantedResult) {
        // The screen closes rather than running with partial permissions, so none of the setup in
        // onGrantedAll has run.
        showToast("权限不足，无法打开作业，请重试并允许");
        finish();
    }
}
