/*
 * Shows and edits the signed-in user's profile, using a presenter that picks the teacher or
 * student layout and fills it from UserManager. In init the activity registers on the event bus,
 * sets up the title bar and asks the presenter which layout to show; the presenter answers through
 * showTeacherInfoLayout or showStudentInfoLayout. Birthday and sex are chosen in dialogs and
 * written back into their views. finishChange reads the edited fields and hands them to the
 * presenter. The avatar runs through an image picker, then CropAvatarActivity, and the crop and
 * upload results come back here as bus events. The bus registration made in init is undone in
 * onDestroy.
 */
package com.braritor.xxt.clazz.personaldata.changepersonaldata;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evsatro.mothership.component.fragment.dialog.IDialogResultListener;
import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.R;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.fragment.DialogFragmentHelper;
import com.braritor.xxt.base.upload.bean.event.UploadMultiErrorEvent;
import com.braritor.xxt.base.upload.bean.event.UploadMultiSuccessEvent;
import com.braritor.xxt.bean.Clazz;
import com.braritor.xxt.clazz.personaldata.changepassword.ChangePasswordActivity;
import com.braritor.xxt.clazz.personaldata.common.event.FinishCropImageEvent;
import com.braritor.xxt.clazz.personaldata.cropavatar.CropAvatarActivity;
import com.braritor.xxt.common.component.BaseMvpActivity;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.image.CommonImageLoader;
import com.braritor.xxt.common.image.CommonImagePicker;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChangePersonalDataActivity extends BaseMvpActivity<ChangePersonalDataPresenter> implements
        ChangePersonalDataContract.View {
    /**
     * Tags the picker launch in choosePhoto so that onActivityResult can recognise its reply; any
     * other request code is ignored.
     */
    private static final int REQUEST_CODE_CHOOSE = 273;
    private static final String TAG = ChangePersonalDataActivity.class.getSimpleName();
    @Bind(R.id.titlebar_btn_left)
    ImageButton mIbBack;
    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;
    @Bind(R.id.titlebar_tv_send)
    TextView mTvFinish;
    @Bind(R.id.personal_data_et_birthday)
    EditText mEtBirthday;
    @Bind(R.id.personal_data_tv_card_number)
    TextView mTvStudentCardNumber;
    @Bind(R.id.personal_data_tv_classroom_number)
    TextView mTvClassroomNumber;
    @Bind(R.id.personal_data_et_parent_name)
    EditText mEtParentName;
    @Bind(R.id.personal_data_tv_parent_phone_number)
    TextView mTvParentPhoneNumber;
    @Bind(R.id.personal_data_et_family_address)
    EditText mEtAddress;
    @Bind(R.id.personal_data_et_house_phone_number)
    EditText mEtHousePhone;
    @Bind(R.id.personal_data_et_urgent_phone_number)
    EditText mEtUrgentPhone;
    @Bind(R.id.personal_data_tv_teacher_class)
    TextView mTvTeacherClassNumber;
    @Bind(R.id.personal_data_tv_teacher_number)
    TextView mTvTeacherNumber;
    @Bind(R.id.personal_data_tv_name)
    TextView mTvName;
    @Bind(R.id.personal_data_tv_student_sex)
    TextView mTvStudentSex;
    @Bind(R.id.personal_data_tv_teacher_sex)
    TextView mTvTeacherSex;
    @Bind(R.id.personal_data_tv_teacher_phone_number)
    TextView mTvTeacherPhone;
    @Bind(R.id.personal_data_et_web_address)
    EditText mEtWebAddress;
    @Bind(R.id.personal_data_tv_office_position)
    TextView mTvOfficePosition;
    @Bind(R.id.personal_data_tv_office_lesscon)
    TextView mTvOfficeLesscon;
    @Bind(R.id.personal_data_ll_student_info)
    LinearLayout mLlStudentInfo;
    @Bind(R.id.personal_data_ll_teacher_info)
    LinearLayout mLlTeacherInfo;
    @Bind(R.id.personal_data_civ_avatar)
    CircleImageView mCivAvatar;

    /**
     * Static launcher, so callers only need a Context and no extras are passed.
     */
    public static void startActivity(Context context) {
        final Intent starter = new Intent(context, ChangePersonalDataActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_personal_data_change;
    }

    @Override
    protected void init(ChangePersonalDataPresenter presenter, Bundle savedInstanceState) {
        super.init(presenter, savedInstanceState);
        // Registration happens before the presenter is asked for a layout, so crop and upload
        // events are received for the whole life of the screen until onDestroy unregisters.
        EventBus.register(this);
        initTitleBar();
        //判断用户是老师还是学生
        getPresenter().shouldShowTeacherLayoutOrStudentLayout();
        initListener();
    }

    @Override
    protected ChangePersonalDataPresenter onCreatePresenter() {
        return new ChangePersonalDataPresenter(this, this);
    }

    /**
     * The title bar is shared with other screens; its back and send controls are made visible
     * here, and send is relabelled as the done action.
     */
    private void initTitleBar() {
        mIbBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("修改资料");
        mTvFinish.setVisibility(View.VISIBLE);
        mTvFinish.setText("完成");
    }

    /**
     * Gaining focus also opens the birthday dialog, so the date can be chosen when the field is
     * reached without a click.
     */
    private void initListener() {
        mEtBirthday.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showBirthdayDialog();
                }
            }
        });
    }


    @OnClick(R.id.titlebar_btn_left)
    public void back() {
        finish();
    }

    @OnClick(R.id.personal_data_civ_avatar)
    public void choosePhoto() {
        // Asks for at most one local image; the chosen path comes back through onActivityResult
        // under REQUEST_CODE_CHOOSE.
        CommonImagePicker.pickLocalImage(this, REQUEST_CODE_CHOOSE, 1);
    }

    @OnClick(R.id.personal_data_rl_change_password)
    public void changePassword() {
        ChangePasswordActivity.startActivity(this);
    }

    /**
     * 在该方法中获取用户已输入信息
     */
    @OnClick(R.id.titlebar_tv_send)
    public void finishChange() {
        // Every argument is a String passed by position, so this order must match the parameter
        // order of performSubmitChangePersonalData; swapping two would still compile. Fields of
        // the hidden layout are read too and passed along with whatever text they hold.
        getPresenter().performSubmitChangePersonalData(
                mEtWebAddress.getText().toString(),
                mTvTeacherSex.getText().toString(),
                mEtAddress.getText().toString(),
                mEtUrgentPhone.getText().toString(),
                mEtHousePhone.getText().toString(),
                mEtParentName.getText().toString(),
                mTvStudentSex.getText().toString(),
                mEtBirthday.getText().toString());
    }

    @OnClick(R.id.personal_data_et_birthday)
    public void changeBirthday() {
        showBirthdayDialog();
    }

    @OnClick(R.id.personal_data_tv_student_sex)
    public void changeStudentSex() {
        // The selected option is written straight into the label passed to showSexDialog, which is
        // why each sex label has its own handler.
        showSexDialog(mTvStudentSex);

    }

    @OnClick(R.id.personal_data_tv_teacher_sex)
    public void changeTeacherSex() {
        showSexDialog(mTvTeacherSex);
    }

    private void showBirthdayDialog() {
        // The dialog opens at the current date rather than the stored birthday, and the picked
        // Calendar overwrites the field's text.
        DialogFragmentHelper.showDataDialog(getSupportFragmentManager(), "请选择日期", Calendar.getInstance(), new IDialogResultListener<Calendar>() {
            @Override
            public void onDataResult(Calendar result) {
                Date date = result.getTime();
                // yyyy-MM-dd gives a four-digit year and a zero-padded month and day, so month 3,
                // day 7 becomes "-03-07" after the year.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                String dateString = formatter.format(date);
                mEtBirthday.setText(dateString);
            }
        }, true);

    }

    private void showSexDialog(final TextView view) {
        // The dialog reports the chosen row index, so index 0 maps to the first entry and index 1
        // to the second.
        final String[] sex = {"男", "女"};
        DialogFragmentHelper.showListDialog(getSupportFragmentManager(), "设置性别", sex, new IDialogResultListener<Integer>() {
            @Override
            public void onDataResult(Integer result) {
                view.setText(sex[result]);
            }
        }, true);
    }

    /**
     * Delivered on the main thread, so the toast and the presenter call run on the UI thread; the
     * whole event is handed over for the presenter to read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadSuccessEvent(UploadMultiSuccessEvent event) {
        showToast("头像上传成功");
        getPresenter().performChangAvatar(event);
    }

    @Subscribe
    public void onUploadErrorEvent(UploadMultiErrorEvent event) {
        showToast("头像上传失败");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {//接收头像
        Log.d(TAG, "onActivityResult: 开始接收路径");
        switch (requestCode) {
            case REQUEST_CODE_CHOOSE:
                if (resultCode == RESULT_OK) {
                    // The picker returns its selection as a string list under its own key; a null
                    // or empty list ends handling without starting the crop step.
                    List<String> result = data.getStringArrayListExtra(CommonImagePicker.KEY_SELECTED_IMAGES_STRING);
                    if (result == null || result.size() == 0) {
                        return;
                    }
                    // Only the first path is used, which matches the single-image limit set in
                    // choosePhoto.
                    CropAvatarActivity.startActivity(this, result.get(0));
                    Log.d("TAG", "选择完成");
                }
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onFinishCropImage(FinishCropImageEvent event) {
        // Crop results whose path Check.isEmpty reports as empty are dropped, so the presenter
        // only sees a usable path.
        if (!Check.isEmpty(event.getCropPath())) {
            Log.d(TAG, "onFinishCropImage: 裁剪图片完成");
            getPresenter().performFinishCropAvatar(event.getCropPath());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init; without it the bus would keep delivering events to
        // a destroyed activity.
        EventBus.unregister(this);
    }


    @Override
    public void showTeacherInfoLayout(UserManager mUserManager) {
        // The two info blocks are exclusive: one is shown and the other set to GONE before its
        // fields are filled.
        mLlStudentInfo.setVisibility(View.GONE);
        mLlTeacherInfo.setVisibility(View.VISIBLE);
        initTeacherInfo(mUserManager);
    }

    @Override
    public void showStudentInfoLayout(UserManager mUserManager) {
        mLlStudentInfo.setVisibility(View.VISIBLE);
        mLlTeacherInfo.setVisibility(View.GONE);
        initStudentInfo(mUserManager);
    }

    @Override
    public void showMsg(String msg) {
        showToast(msg);
    }

    @Override
    public void showLoadings(String msg) {
        showLoading(msg);
    }

    @Override
    public void dismissLoadings() {
        dismissLoading();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void displayCropAvatar(String cropPath) {
        CommonImageLoader.displayImage("file://" + cropPath, mCivAvatar, CommonImageLoader.MEMORY_CACHE_OPTIONS);
    }


    private void initTeacherInfo(UserManager mUserManager) {

        mTvName.setText(mUserManager.getUserName());
        // The student sex label is also filled here although its block is hidden; the teacher sex
        // label is set at the end of this method.
        mTvStudentSex.setText(mUserManager.getSex());
        CommonImageLoader.displayImage(
                mUserManager.getUserImage(),
                mCivAvatar, CommonImageLoader.DOUBLE_CACHE_OPTIONS);
        mTvTeacherPhone.setText(mUserManager.getPhone());
        mEtWebAddress.setText(mUserManager.getEmail());
        // Class names are joined with a trailing space after each, so classes "A" and "B" give "A
        // B " before the final trim.
        String clazzName = new String("");
        for (int i = 0; i < mUserManager.getTeacheClazz().size(); i++) {
            clazzName = clazzName + ((Clazz) mUserManager.getTeacheClazz().get(i)).getName() + " ";
        }
        // Removes the last trailing space: "A B " becomes "A B". With no classes the text stays
        // "", and a single class with an empty name leaves " ", whose length of 1 skips the trim.
        if (!clazzName.equals("") && clazzName.length() > 1) {
            clazzName = clazzName.substring(0, clazzName.length() - 1);
        }
        mTvTeacherClassNumber.setText(clazzName);
        mTvTeacherNumber.setText(mUserManager.getIdCard());
        mTvOfficeLesscon.setText(mUserManager.getTeachSubject());
        mTvOfficePosition.setText(mUserManager.getPosition());
        mTvTeacherSex.setText(mUserManager.getSex());

    }

    private void initStudentInfo(UserManager mUserManager) {

        mTvName.setText(mUserManager.getUserName());
        mTvStudentSex.setText(mUserManager.getSex());
        CommonImageLoader.displayImage(
                mUserManager.getUserImage(),
                mCivAvatar, CommonImageLoader.DOUBLE_CACHE_OPTIONS);
        mEtBirthday.setText(mUserManager.getBirthday());
        mTvStudentCardNumber.setText(mUserManager.getIdCard());
        mEtParentName.setText(mUserManager.getParentName());
        mEtHousePhone.setText(mUserManager.getHousePhone());
        mEtAddress.setText(mUserManager.getAddress());
        // The parent phone label shows the account's own phone from getPhone, since a student
        // profile has no separate parent number here.
        mTvParentPhoneNumber.setText(mUserManager.getPhone());
        mEtUrgentPhone.setText(mUserManager.getUrgentPhone());
        mTvClassroomNumber.setText(mUserManager.getClazzName());
    }


}
