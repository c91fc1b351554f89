/*
 * Hosts the change-password screen, which shows the current user's name, collects the old password
 * and the new one twice, and hands them to ChangePasswordPresenter. The presenter answers through
 * the ChangePasswordContract.View methods: it shows messages, clears or focuses fields, hides the
 * loading indicator and, on success, moves to login. init prepares the title bar and then asks the
 * presenter for the name. A loading indicator is shown on each submission, and the presenter's
 * validation and response paths call dismissLoadings to hide it.
 */
package com.braritor.xxt.clazz.personaldata.changepassword;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.braritor.xxt.R;
import com.braritor.xxt.common.component.BaseMvpActivity;
import com.braritor.xxt.login.LoginGuide;

/**
 * Description: 修改密码的View层，负责UI交互和_初始化各种资源
 */

public class ChangePasswordActivity extends BaseMvpActivity<ChangePasswordPresenter> implements ChangePasswordContract.View {

    @Bind(R.id.titlebar_btn_left)
    ImageButton mIbBack;
    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;
    @Bind(R.id.titlebar_tv_send)
    TextView mTvFinish;
    @Bind(R.id.tv_student_name)
    TextView mEtStudentName;
    @Bind(R.id.et_old_password)
    EditText mEtOldPassword;
    @Bind(R.id.et_new_password)
    EditText mEtNewPassword;
    @Bind(R.id.et_new_password_again)
    EditText mEtNewPasswordAgain;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void init(ChangePasswordPresenter presenter, Bundle savedInstanceState) {
        // initTitleBar uses the bound title-bar fields, and the presenter call comes last so that
        // showStudentName can write into mEtStudentName.
        super.init(presenter, savedInstanceState);
        initTitleBar();
        getPresenter().initStudentName();
    }

    @Override
    protected ChangePasswordPresenter onCreatePresenter() {
        // The activity passes itself both as the Context and as the View the presenter reports to.
        return new ChangePasswordPresenter(this, this);
    }

    /**
     * Shows the shared title bar's back button and send text, and relabels the send text as the
     * finish action.
     */
    private void initTitleBar(){
        mIbBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("设置密码");
        mTvFinish.setText("完成");
        mTvFinish.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.titlebar_btn_left)
    public void back(){
        finish();
    }

    @OnClick(R.id.titlebar_tv_send)
    public void finishChange(){
        // The raw text of all three fields is passed unchecked, because all validation lives in
        // the presenter, which must also dismiss the loading shown here.
        showLoading("正在修改中...");
        getPresenter().performChangePassword(mEtOldPassword.getText().toString(),
                mEtNewPassword.getText().toString(),
                mEtNewPasswordAgain.getText().toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public static void startActivity(Context context){
        // No extras are put on the intent, because the screen gets the user's name through its
        // presenter.
        Intent starter = new Intent(context, ChangePasswordActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void showStudentName(String name) {
        mEtStudentName.setText(name);
    }

    @Override
    public void showMsg(String msg) {
        showToast(msg);
    }

    @Override
    public void clearOldPassword() {
        // Setting null text empties the field.
        mEtOldPassword.setText(null);
    }

    @Override
    public void clearNewPassword() {
        mEtNewPassword.setText(null);
    }

    @Override
    public void clearNewPasswordAgain() {
        mEtNewPasswordAgain.setText(null);
    }

    @Override
    public void requestOldPasswordFocus() {
        mEtOldPassword.requestFocus();
    }

    @Override
    public void requestNewPasswordFocus() {
        mEtNewPassword.requestFocus();
    }

    @Override
    public void requestNewPasswordAgainFocus() {
        mEtNewPasswordAgain.requestFocus();
    }

    @Override
    public void dismissLoadings() {
        dismissLoading();
    }

    @Override
    public void loginAfterChangePassword() {
        // Opens the login flow and then finishes, so going back does not return to this screen.
        LoginGuide.loginAfterChangePassword(this);
        this.finish();
    }
}
