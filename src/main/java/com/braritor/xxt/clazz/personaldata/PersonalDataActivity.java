/*
 * Shows the signed-in user's profile and keeps it current while the screen is open. init registers
 * the activity on the app event bus, sets up the title bar, asks the presenter which of the
 * student or teacher blocks to show, opens a loading dialog and starts the fetch. The presenter
 * answers through the View callbacks here, filling the text fields and closing the dialog. Edits
 * made on ChangePersonalDataActivity come back as events that make the presenter redraw the fields
 * or only the avatar.
 */
package com.braritor.xxt.clazz.personaldata;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evsatro.mothership.android.Log;
import com.braritor.xxt.R;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.bean.Clazz;
import com.braritor.xxt.clazz.personaldata.changepersonaldata.ChangePersonalDataActivity;
import com.braritor.xxt.common.component.BaseMvpActivity;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.event.ChangePersonalDataEvent;
import com.braritor.xxt.common.event.ChangePersonalPhotoEvent;
import com.braritor.xxt.common.image.CommonImageLoader;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalDataActivity extends BaseMvpActivity<PersonalDataPresenter> implements PersonalDataContract.View {

    private static final String TAG = PersonalDataActivity.class.getSimpleName();

    @Bind(R.id.titlebar_tv_send)
    TextView mTvChangeData;
    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;
    @Bind(R.id.titlebar_btn_left)
    ImageButton mIvBack;
    //--------个人信息展示----------
    @Bind(R.id.personal_data_tv_birthday)
    TextView mTvBirthday;
    /**
     * Together with mTvBirthday above, the fields down to mTvStudentCardNumber are filled only by
     * showStudentInformation.
     */
    @Bind(R.id.personal_data_tv_classroom_number)
    TextView mTvClassNumber;
    @Bind(R.id.personal_data_tv_parent_name)
    TextView mTvParentName;
    @Bind(R.id.personal_data_tv_parent_phone_number)
    TextView mTvParentPhotoNumber;
    @Bind(R.id.personal_data_tv_family_address)
    TextView mTvAddress;
    @Bind(R.id.personal_data_tv_house_phone_number)
    TextView mTvHousePhoneNumber;
    @Bind(R.id.personal_data_tv_urgent_phone_number)
    TextView mTvUrgentNumber;
    @Bind(R.id.personal_data_tv_card_number)
    TextView mTvStudentCardNumber;
    /**
     * The teacher fields from here on are filled only by showTeacherInformation, except
     * mTvNameSexAge, which both show methods write.
     */
    @Bind(R.id.personal_data_tv_teacher_class)
    TextView mTvTeacherClassNumber;
    @Bind(R.id.personal_data_tv_teacher_number)
    TextView mTvTeacherNumber;
    @Bind(R.id.personal_data_tv_name_sex_age)
    TextView mTvNameSexAge;
    @Bind(R.id.personal_data_tv_teacher_phonenumber)
    TextView mTvTeacherPhoneNumber;
    @Bind(R.id.personal_data_tv_web_address)
    TextView mTvWebAddress;
    @Bind(R.id.personal_data_tv_office_position)
    TextView mTvOfficePosition;
    @Bind(R.id.personal_data_tv_office_lesscon)
    TextView mTvOfficeLesson;
    /**
     * Written by both show methods and again by displayAvatar after a photo change.
     */
    @Bind(R.id.personal_data_civ_avatar)
    CircleImageView mCivAvatar;
    @Bind(R.id.personal_data_ll_student_info)
    LinearLayout mLlStudentInfo;
    @Bind(R.id.personal_data_ll_teacher_info)
    LinearLayout mLlTeacherInfo;

    /**
     * Starts the screen with no extras, since all shown data comes from the presenter's user data.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, PersonalDataActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_personal_data;
    }

    @Override
    protected void init(PersonalDataPresenter presenter, Bundle savedInstanceState) {
        super.init(presenter, savedInstanceState);
        // Registering before the presenter work below means change events are delivered from the
        // start of the screen's life; onDestroy undoes it.
        EventBus.register(this);
        initTitleBar();
        // The visible block is chosen before data arrives, so the loading dialog covers the right
        // empty layout.
        getPresenter().shouldShowTeacherInfoOrStudentInfo();
        // The dialog stays up until the presenter's showUserInfo calls dismissLoadings, which
        // happens whether the fetch succeeds or fails.
        showLoading("正在加载中...");
        getPresenter().fetchUserInformation();
    }

    @Override
    protected PersonalDataPresenter onCreatePresenter() {
        return new PersonalDataPresenter(this, this);
    }

    private void initTitleBar() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("我的资料");
        mTvChangeData.setText("修改资料");
        mTvChangeData.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.titlebar_btn_left)
    public void back() {
        finish();
    }

    @OnClick(R.id.titlebar_tv_send)
    public void onChangeData() {
        // Changes made there reach this screen only through the two event handlers below; nothing
        // here reads an activity result.
        ChangePersonalDataActivity.startActivity(this);
    }

    /**
     * Delivered on the main thread so the presenter can redraw the text fields directly; events
     * whose getIsSuccess is false are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveDataChange(ChangePersonalDataEvent event) {
        if (event.getIsSuccess()) {
            Log.d(TAG, "更改个人信息");
            getPresenter().performChangeUserInfo();
        }
    }

    /**
     * With no thread mode given, greenrobot EventBus calls this on the posting thread; the log
     * line runs before the success check, so failed photo changes are logged too.
     */
    @Subscribe()
    public void onReceivePhotoChange(ChangePersonalPhotoEvent event) {
        Log.d(TAG, "收到改变头像");
        if (event.getIsSuccess()) {
            getPresenter().performAvatarChange();
        }
    }

    @Override
    public void showTeacherInfoLayout() {
        mLlStudentInfo.setVisibility(View.GONE);
        mLlTeacherInfo.setVisibility(View.VISIBLE);
    }

    @Override
    public void showStudentInfoLayout() {
        mLlStudentInfo.setVisibility(View.VISIBLE);
        mLlTeacherInfo.setVisibility(View.GONE);
    }

    @Override
    public void showTeacherInformation(UserManager mUserManager) {
        // Name and sex share one TextView on two lines, as "<name>\n性别:<sex>".
        mTvNameSexAge.setText(mUserManager.getUserName() + "\n性别:" + mUserManager.getSex());
        // The first load uses NO_CACHE_OPTIONS, while displayAvatar uses DOUBLE_CACHE_OPTIONS.
        CommonImageLoader.displayImage(mUserManager.getUserImage(), mCivAvatar, CommonImageLoader.NO_CACHE_OPTIONS);
        mTvTeacherPhoneNumber.setText(mUserManager.getPhone());
        mTvWebAddress.setText(mUserManager.getEmail());
        // Class names are joined with single spaces: classes A and B give "A B " after the loop,
        // and the trailing space is then cut to "A B"; with no classes the text stays empty.
        String clazzName = new String("");
        for (int i = 0; i < mUserManager.getTeacheClazz().size(); i++) {
            clazzName += ((Clazz) mUserManager.getTeacheClazz().get(i)).getName() + " ";
        }
        // A one-character result, such as a single class with an empty name giving " ", is left
        // untrimmed by the length check.
        if (!clazzName.equals("") && clazzName.length() > 1) {
            clazzName = clazzName.substring(0, clazzName.length() - 1);
        }
        mTvTeacherClassNumber.setText(clazzName);
        mTvTeacherNumber.setText(mUserManager.getIdCard());
        mTvOfficeLesson.setText(mUserManager.getTeachSubject());
        mTvOfficePosition.setText(mUserManager.getPosition());
    }

    @Override
    public void showStudentInformation(UserManager mUserManager) {
        mTvNameSexAge.setText(mUserManager.getUserName() + "\n性别:" + mUserManager.getSex());
        CommonImageLoader.displayImage(mUserManager.getUserImage(), mCivAvatar, CommonImageLoader.NO_CACHE_OPTIONS);
        mTvBirthday.setText(mUserManager.getBirthday());
        mTvStudentCardNumber.setText(mUserManager.getIdCard());
        mTvParentName.setText(mUserManager.getParentName());
        mTvHousePhoneNumber.setText(mUserManager.getHousePhone());
        mTvAddress.setText(mUserManager.getAddress());
        // The parent phone field shows getPhone, the same getter the teacher view uses for the
        // teacher's own number.
        mTvParentPhotoNumber.setText(mUserManager.getPhone());
        mTvUrgentNumber.setText(mUserManager.getUrgentPhone());
        mTvClassNumber.setText(mUserManager.getClazzName());
    }

    @Override
    public void showMsg(String msg) {
        showToast(msg);
    }

    @Override
    public void dismissLoadings() {
        dismissLoading();
    }

    @Override
    public void displayAvatar(String changPath) {
        // Called after a photo change with the stored image path, using different load options
        // from the show methods.
        CommonImageLoader.displayImage(changPath, mCivAvatar, CommonImageLoader.DOUBLE_CACHE_OPTIONS);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The page name must match the one in onPause so Umeng can pair the start and the end of
        // the visit.
        MobclickAgent.onPageStart("用户信息");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("用户信息");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in init.
        EventBus.unregister(this);
    }


}
