/*
 * Validates and submits edits to the signed-in user's profile, branching on whether the shared
 * UserManager marks the user as a teacher or a student. Submission validates the role's fields,
 * writes the accepted values into mUserManager, then submitData sends mUserManager and the cropped
 * avatar path through the repository. CommonObserver reports the result to the view and closes the
 * screen. The avatar path is empty until performFinishCropAvatar runs, so a crop must finish
 * before submitting for it to be sent. performChangAvatar runs separately: it passes an upload
 * result to the repository, stores the returned URL host-prefixed in mUserManager and broadcasts a
 * ChangePersonalPhotoEvent.
 */
package com.braritor.xxt.clazz.personaldata.changepersonaldata;

import android.content.Context;
import android.util.Log;

import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.upload.bean.event.UploadMultiSuccessEvent;
import com.braritor.xxt.clazz.parentcircle.common.helper.InjectionHelper;
import com.braritor.xxt.clazz.personaldata.common.data.repository.IPersonalDataRepository;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.event.ChangePersonalDataEvent;
import com.braritor.xxt.common.event.ChangePersonalPhotoEvent;

import io.reactivex.Observable;
import io.reactivex.observers.DefaultObserver;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChangePersonalDataPresenter extends ChangePersonalDataContract.Presenter {
    private static final String TAG = ChangePersonalDataContract.class.getSimpleName();
    /**
     * Local file path of the cropped avatar; it is passed to both submit calls and is an empty
     * string until a crop finishes.
     */
    private String mAvatarPath = "";
    /**
     * Relative picture URL from changeAvatar's onNext; onComplete prefixes it with
     * AppConstant.HOST_URL, so with no emission the previous value (initially empty) is used.
     */
    private String mAvatarUrl = "";
    private IPersonalDataRepository mRepository;

    public ChangePersonalDataPresenter(Context context, ChangePersonalDataContract.View view) {
        super(context, view);
        mRepository = InjectionHelper.injectPersonalDataRepository();
    }

    @Override
    public void shouldShowTeacherLayoutOrStudentLayout() {
        if (mUserManager.isTeacher()) {
            getView().showTeacherInfoLayout(mUserManager);
        } else {
            getView().showStudentInfoLayout(mUserManager);
        }
    }

    @Override
    public void performSubmitChangePersonalData(String webAddress, String teacherSex, String studentAddress, String urgentPhone,
                                                String housePhone, String parentName, String studentSex, String studentBirthday) {
        // The role alone decides which argument group is checked; the other group's arguments are
        // ignored.
        if (mUserManager.isTeacher()) {
            if (checkTeacherSubmitData(webAddress, teacherSex)) {
                submitData(true);
            }
        } else {
            if (checkStudentSubmitData(studentAddress, urgentPhone, housePhone,
                    parentName, studentSex, studentBirthday)) {
                submitData(false);
            }
        }
    }

    @Override
    public void performChangAvatar(UploadMultiSuccessEvent event) {
        // The upload event's success message is forwarded unchanged as the changeAvatar argument.
        mRepository.changeAvatar(event.getSuccessMsg()).subscribe(new DefaultObserver<String>() {
            @Override
            public void onNext(String value) {
                mAvatarUrl = value;
            }

            @Override
            public void onError(Throwable e) {
                Log.d(TAG, "onError: " + e.getMessage());
                // The view may already be detached when the request fails, so the message is shown
                // only if it still exists.
                if (isViewNotNull()) {
                    getView().showMsg("修改头像失败,请检查网络是否已经连接!");
                }
            }

            @Override
            public void onComplete() {
                // The stored image becomes the full URL, and the event lets other screens that
                // listen on the bus refresh the photo.
                mUserManager.setUserImage(AppConstant.HOST_URL + mAvatarUrl);
                EventBus.getInstance().post(new ChangePersonalPhotoEvent(true));
            }
        });
    }

    @Override
    public void performFinishCropAvatar(String filePath) {
        // Kept for the next submitData call; the view previews the same path immediately.
        mAvatarPath = filePath;
        if (isViewNotNull()) {
            getView().displayCropAvatar(mAvatarPath);
        }
    }

    /**
     * 检查老师上传信息是否合格
     *
     * @param webAddress 邮箱地址
     * @param teacherSex sex
     * @return 上传是否合格
     */
    private boolean checkTeacherSubmitData(String webAddress, String teacherSex) {
        boolean rtnVal;
        if (isEmpty(webAddress)) {
            rtnVal = false;
            getView().showMsg("资料信息不能为空");
        } else if (teacherSex.equals("男") || teacherSex.equals("女")) {
            if (checkEmail(webAddress)) {
                rtnVal = true;
                mUserManager.setEmail(webAddress);
                mUserManager.setSex(teacherSex);
            } else {
                rtnVal = false;
                getView().showMsg("邮箱格式填写不规范，请重新填写");
            }
        } else {
            rtnVal = false;
            getView().showMsg("资料信息填写不规范，请重新填写");
        }
        return rtnVal;
    }

    /**
     * 校验邮箱信息
     *
     * @param webAddress 邮箱地址
     * @return 邮箱格式是否正确
     */
    private boolean checkEmail(String webAddress) {
        boolean rstVal;
        // Any character in the CJK ideograph range rejects the address before the format regex is
        // tried.
        String chineseStr = "[\u4E00-\u9FA5]";
        //检测是否有中文
        Pattern chinesePattern = Pattern.compile(chineseStr);
        Matcher chineseMatcher = chinesePattern.matcher(webAddress);
        if (chineseMatcher.find()) {
            rstVal = false;
        } else {
            // 是否合法
            String emailStr = "^[a-z0-9A-Z]+([-.][a-z0-9A-Z]+)*@[a-z0-9A-Z]+(\\.[a-z0-9A-Z]+)*\\.[a-zA-Z]{2,}$";
            Pattern emailPattern = Pattern.compile(emailStr);
            Matcher emailMatcher = emailPattern.matcher(webAddress);
            // matches() must cover the whole string, so extra text before or after a valid address
            // fails.
            rstVal = emailMatcher.matches();
        }
        return rstVal;
    }

    /**
     * 检查学生提交信息是否合格
     *
     * @param studentAddress studentAddress
     * @param urgentPhone    urgentPhone
     * @param housePhone     housePhone
     * @param parentName     parentName
     * @param studentSex     studentSex
     * @param birthday       birthday
     * @return 学生信息是否符合规范
     */
    private boolean checkStudentSubmitData(String studentAddress, String urgentPhone, String housePhone,
                                           String parentName, String studentSex, String birthday) {
        boolean rtnVal;
        // An empty field is reported before the sex value is looked at. On success, six fields are
        // copied into mUserManager for submitData to send.
        if (isStudentInfoHasEmpty(studentAddress, urgentPhone, housePhone, parentName, studentSex)) {
            rtnVal = false;
            getView().showMsg("资料信息不能为空");

        } else if (studentSex.equals("男") || studentSex.equals("女")) {
            rtnVal = true;
            mUserManager.setAddress(studentAddress);
            mUserManager.setUrgentPhone(urgentPhone);
            mUserManager.setHousePhone(housePhone);
            mUserManager.setBirthday(birthday);
            mUserManager.setParentName(parentName);
            mUserManager.setSex(studentSex);
        } else {
            rtnVal = false;
            getView().showMsg("资料信息填写不规范，请重新填写");
        }
        return rtnVal;
    }

    /**
     * @param studentAddress 地址
     * @param urgentPhone    紧急联系方式
     * @param housePhone     家庭电话
     * @param parentName     父母名字
     * @param studentSex     性别
     * @return 是否有信息为空
     */

    private boolean isStudentInfoHasEmpty(String studentAddress, String urgentPhone, String housePhone,
                                          String parentName, String studentSex) {
        // Short-circuits on the first empty value.
        return isEmpty(studentAddress)
                || isEmpty(urgentPhone)
                || isEmpty(housePhone)
                || isEmpty(parentName)
                || isEmpty(studentAddress)
                || isEmpty(studentSex);
    }

    private boolean isEmpty(String info) {
        // Only the exact empty string counts as empty: whitespace passes, and a null argument
        // throws NullPointerException.
        return info.equals("");
    }

    /**
     * 提交资料修改
     *
     * @param isTeacher 是否是老师
     */
    private void submitData(boolean isTeacher) {
        // The loading indicator is shown before the request; both onError and onComplete in
        // CommonObserver dismiss it.
        getView().showLoadings("正在加载中...");
        Observable<Boolean> observable;
        if (isTeacher) {
            observable = mRepository.submitTeacherInfo(mUserManager, mAvatarPath);
        } else {
            observable = mRepository.submitStudentInfo(mUserManager, mAvatarPath);
        }
        // A new CommonObserver is made for each submission, so isSuccess starts false every time.
        observable
                .compose(bindUntilEvent(1))
                .subscribe(new CommonObserver());
    }


    /**
     * Success is decided in onComplete from the last onNext value; a stream that completes without
     * emitting counts as a failure.
     */
    private class CommonObserver extends DefaultObserver<Boolean> {

        private boolean isSuccess;

        @Override
        public void onNext(Boolean aBoolean) {
            isSuccess = aBoolean;
        }

        @Override
        public void onError(Throwable e) {
            // The error path leaves the screen open so the user can retry.
            if (isViewNotNull()) {
                getView().dismissLoadings();
                getView().showMsg("修改资料失败,请检查网络是否已经连接!");
                Log.d(TAG, "onError: "+e.getMessage());
            }
        }

        @Override
        public void onComplete() {
            getView().dismissLoadings();
            if (isSuccess) {
                EventBus.getInstance().post(new ChangePersonalDataEvent(true));
                getView().showMsg("修改资料成功!");
            } else {
                getView().showMsg("修改资料失败,请检查网络是否已经连接!");
            }
            // On completion the screen is closed whether the server reported success or failure.
            getView().finishActivity();
        }
    }

}
