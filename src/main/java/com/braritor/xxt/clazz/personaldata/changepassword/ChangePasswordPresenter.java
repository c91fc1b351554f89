/*
 * Validates the three password entries in a fixed order and, only when all pass, sends the change
 * through IPersonalDataRepository. It then maps the string the reply yields to one of three
 * outcomes. A validation failure shows a message, clears or focuses the relevant fields and
 * dismisses the loading indicator the activity showed. On success the new password is stored in
 * mUserManager as both current and backup before the view is sent to login.
 */
package com.braritor.xxt.clazz.personaldata.changepassword;

import android.content.Context;

import com.braritor.xxt.clazz.parentcircle.common.helper.InjectionHelper;
import com.braritor.xxt.clazz.personaldata.common.constant.PersonalConstant;
import com.braritor.xxt.clazz.personaldata.common.data.repository.IPersonalDataRepository;

import io.reactivex.observers.DefaultObserver;

/**
 * Description: 修改密码的Presenter,负责逻辑操作和与其他层交互
 */

public class ChangePasswordPresenter extends ChangePasswordContract.Presenter {

    /**
     * The repository is fetched once per presenter from InjectionHelper.
     */
    private IPersonalDataRepository mRepository = InjectionHelper.injectPersonalDataRepository();

    public ChangePasswordPresenter(Context context, ChangePasswordContract.View view) {
        super(context, view);
    }

    @Override
    public void initStudentName() {
        getView().showStudentName(mUserManager.getUserName());
    }

    @Override
    public void performChangePassword(String oldPwd, String newPwd, String newPwdAgain) {
        // The checks run in order and only the first failing rule is reported. For example, old
        // "a1", new "abc" and again "abd" fails the length rule (3 < 6), so the mismatch is never
        // checked.
        if (isEmpty(oldPwd)) {

            // An empty old password resets all three fields and moves focus back to the
            // old-password field.
            getView().showMsg("旧密码未填写");
            getView().clearOldPassword();
            getView().clearNewPassword();
            getView().clearNewPasswordAgain();

            getView().requestOldPasswordFocus();
            getView().dismissLoadings();
        } else if (isEmpty(newPwd)) {

            getView().showMsg("新密码不能为空");
            getView().clearNewPassword();
            getView().clearNewPasswordAgain();

            getView().dismissLoadings();

        } else if (newPwd.length() < 6) {

            // Length counts UTF-16 chars, so a five-character entry such as "abcde" lands here and
            // six characters pass.
            getView().showMsg("新密码不能少于6位");
            getView().requestNewPasswordFocus();

            getView().dismissLoadings();

        } else if (!isEquals(newPwd, newPwdAgain)) {

            // Only the repeat field is cleared, and the first new entry is kept, so only the
            // confirmation has to be typed again.
            getView().showMsg("新密码不统一");
            getView().clearNewPasswordAgain();
            getView().requestNewPasswordAgainFocus();

            getView().dismissLoadings();

        }
        else {
            // 至此, 输入的信息已满足逻辑条件, 尝试通过新旧密码匹配修改密码
            tryToChangePassword(oldPwd, newPwd);
        }

    }

    private void tryToChangePassword(String oldPwd, final String newPwd) {
        // The one-element array lets the anonymous observer store a value the enclosing method
        // owns; onNext writes the latest reply and onComplete reads it.
        final String[] result = new String[1];
        // The user manager and its teacher flag go to the repository along with both passwords.
        mRepository.changePassword(mUserManager, oldPwd, newPwd, mUserManager.isTeacher())
                .subscribe(new DefaultObserver<String>() {
                    @Override
                    public void onNext(String s) {
                        result[0] = s;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // isViewNotNull guards these callbacks, since the reply can arrive after
                        // the view is gone.
                        if (isViewNotNull()) {
                            getView().dismissLoadings();
                            getView().showMsg("网络连接故障");
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (isViewNotNull()) {
                            getView().dismissLoadings();
                            // Any reply other than the two known constants is treated as a wrong
                            // old password.
                            if (isEquals(result[0], PersonalConstant.SUCCESS_CHANGE_PASSWORD)) {
                                changePasswordSuccess(newPwd);
                            } else if (isEquals(result[0], PersonalConstant.ERROR_CHANGE_PASSWORD)) {
                                changePasswordError();
                            } else {
                                errorOldPassword();
                            }
                        }
                    }
                });
    }

    /**
     * 修改成功后调用本方法
     */
    private void changePasswordSuccess(String newPwd) {
        // Both stored copies are updated before navigating, so the credentials kept locally match
        // the new password when login runs.
        mUserManager.setPassword(newPwd);
        mUserManager.setPasswordBackUp(newPwd);
        getView().showMsg("修改成功, 请重新登陆");
        getView().loginAfterChangePassword();
    }

    /**
     * 服务器处理修改密码失败后调用本方法
     */
    private void changePasswordError() {
        // A failure reported by the server clears all three fields, whereas a wrong old password
        // clears only the old one.
        getView().clearOldPassword();
        getView().clearNewPassword();
        getView().clearNewPasswordAgain();
        getView().showMsg("修改密码失败, 请重试!");
    }

    /**
     * 错误的旧密码调用本方法
     */
    private void errorOldPassword() {
        getView().clearOldPassword();
        getView().showMsg("旧密码错误, 请重新输入正确的密码");
    }


    private boolean isEmpty(String info) {
        // Only the exact empty string counts as empty, so whitespace such as " " passes this check
        // and goes on to the length rule.
        return isEquals(info, "");
    }

    private boolean isEquals(String first, String second) {
        return first.equals(second);
    }
}
