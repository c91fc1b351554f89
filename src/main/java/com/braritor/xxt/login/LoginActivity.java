/*
 * Login screen. It reads the launch reason, child id and user type from intent extras, fills in
 * the saved account and password, and checks the input. It then stores the remember-password
 * choice, shows a progress dialog and runs LoginDelegate.login. On success it marks the user
 * logged in, registers IM push, posts events and fetches school messages, then opens either the
 * password change screen or home and finishes. It also offers an SMS password reset for numeric
 * accounts. A horizontal fling on the screen skips straight to home, and a tap hides the keyboard.
 */
package com.braritor.xxt.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.dreamtobe.kpswitch.util.KeyboardUtil;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.component.fragment.dialog.IDialogResultListener;
import com.evsatro.mothership.network.rx.SchedulerTransformer;
import com.evsatro.mothership.utils.Check;
import com.tencent.bugly.crashreport.CrashReport;
import com.braritor.xxt.R;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.fragment.DialogFragmentHelper;
import com.braritor.xxt.bean.SchMessageBean;
import com.braritor.xxt.clazz.personaldata.changepassword.ChangePasswordActivity;
import com.braritor.xxt.common.component.BaseRxActivity;
import com.braritor.xxt.common.dao.LoginConfigManager;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.event.GiveUpLoginEvent;
import com.braritor.xxt.common.event.UpdateMessageBVEvent;
import com.braritor.xxt.common.event.school.UpdateSchAnnEvent;
import com.braritor.xxt.common.protect.EyeProtector;
import com.braritor.xxt.common.utils.CommonDao;
import com.braritor.xxt.home.activity.HomeActivity;
import com.braritor.xxt.mine.message.common.api.MessageApi;
import com.braritor.xxt.push.IMPushHelper;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginActivity extends BaseRxActivity {
    private final static String TAG = "LoginActivity";
    /**
     * Extra keys written by start and startInNewTask and read back in init.
     */
    static String ARG_TYPE = "ARG_TYPE";
    static String ARG_KID_ID = "ARG_KID_ID";
    static String ARG_USER_TYPE = "ARG_USER_TYPE";
    @Bind(R.id.username_edit)
    EditText usernameEdit;
    @Bind(R.id.password_edit)
    EditText passwordEdit;
    @Bind(R.id.login_btn)
    Button loginBtn;
    @Bind(R.id.remember_password)
    CheckBox rememberPassword;
    @Bind(R.id.forget_password)
    TextView forgetPassword;
    @Bind(R.id.login_iv_account_clear)
    ImageView mIvAccountClear;
    /**
     * 用于管理Dialog的变量
     */
    private DialogFragment mLoadingDialog;
    /**
     * 启动此Activity时传入的孩子Id和用户类型
     */
    private String kidId, userType;
    private GestureDetector.OnGestureListener onGestureListener;
    private GestureDetector gestureDetector;
    /**
     * Launch reason from the intent: "ReLogin" shows a toast about a login on another device, and
     * "LOGIN_AFTER_CHANG_PASSWORD" clears the saved password.
     */
    private String type;

    //=======================方法部分=======================//

    public static void start(Context context, @NonNull String type, @Nullable String kidId, @Nullable String userType) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(ARG_TYPE, type);
        intent.putExtra(ARG_KID_ID, kidId);
        intent.putExtra(ARG_USER_TYPE, userType);
        context.startActivity(intent);
    }

    /**
     * Same extras as start, but FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity,
     * such as a service, open the screen.
     */
    public static void startInNewTask(Context context, @NonNull String type, @Nullable String kidId, @Nullable String userType) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(ARG_TYPE, type);
        intent.putExtra(ARG_KID_ID, kidId);
        intent.putExtra(ARG_USER_TYPE, userType);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The watcher is registered before initUserNameAndPw fills in the account, so the clear
        // icon already matches the prefilled text.
        initEtClear();
        if (getIntent() != null) {
            type = getIntent().getStringExtra(ARG_TYPE);
            kidId = getIntent().getStringExtra(ARG_KID_ID);
            userType = getIntent().getStringExtra(ARG_USER_TYPE);
        }
        // Prefill must run before the change-password branch below, so that branch's clearing
        // overrides the remembered password.
        initUserNameAndPw();
        if ("ReLogin".equals(type))
            Toast.makeText(this, "您的账号已经在其他设备登录", Toast.LENGTH_LONG).show();
        //如果是从修改密码跳转过来的
        if (type.equals("LOGIN_AFTER_CHANG_PASSWORD")) {
            // After a password change the old saved password is wrong, so the field is emptied and
            // remember is turned off.
            rememberPassword.setChecked(false);
            passwordEdit.setText("");
        }
        initGestureListener();
    }


    private void initEtClear() {
        usernameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while the account field has text; clearUserName
                // setting "" hides it through this callback.
                mIvAccountClear.setVisibility(Check.isEmpty(s) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initGestureListener() {
        onGestureListener = new GestureDetector.SimpleOnGestureListener() {
            //========================手指横向快速滑动 跳转到首页==============//
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Both events are needed to measure horizontal travel, so a fling without a start
                // event is consumed and ignored.
                if (e1 != null && e2 != null) {
                    float x = e2.getX() - e1.getX();
                    // A horizontal distance of more than 150 in either direction counts, e.g. 200
                    // or -200 opens home and closes login, while 100 does nothing.
                    if (x > 150 || x < -150) {
                        HomeActivity.startActivity(LoginActivity.this);
                        LoginActivity.this.finish();
                    }
                }
                return true;
            }

            //==========================手指点击屏幕隐藏键盘============//
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                com.evsatro.mothership.android.Log.d(TAG,"onSingleTapConfirmed");
                return super.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                com.evsatro.mothership.android.Log.d(TAG,"onSingleTapUp");
                // Any single tap that reaches the detector hides the soft keyboard.
                KeyboardUtil.hideKeyboard(passwordEdit);
                return super.onSingleTapUp(e);
            }
        };
        gestureDetector = new GestureDetector(this, onGestureListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // All touches not consumed by child views go to the gesture detector, whose result is
        // returned as handled or not.
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * 初始化用户名和密码,调用Login Manager 配置文件的配置类，设置用户名密码的初值，来保存上次登录的用户名和密码
     */
    private void initUserNameAndPw() {
        // Restores the last account, password and remember flag written by handleLoginInfo.
        LoginConfigManager loginConfigManager = LoginConfigManager.getInstance(this);
        usernameEdit.setText(loginConfigManager.getAccount());
        passwordEdit.setText(loginConfigManager.getPassword());
        rememberPassword.setChecked(loginConfigManager.isRemember());

    }

    @OnClick(R.id.login_iv_account_clear)
    public void clearUserName(View v) {
        usernameEdit.setText("");
    }


    @OnClick(R.id.login_btn)
    public void login(View v) {
        // account and password are read once and passed down, so later edits to the fields do not
        // change this attempt.
        String account = usernameEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        //密码规范验证
        if (checkAccount(account, password)) {
            handleLoginInfo();
            showProgressDialog();
            login(account, password, kidId, userType);
        }
    }

    private void login(String account, String password, String kidId, String userType) {
        LoginDelegate.login(this, account, password, kidId, userType)
                .compose(SchedulerTransformer.autoTransform())
                .subscribe((isSuccess) -> {
                    com.evsatro.mothership.android.Log.d(TAG, "调用完毕:" + isSuccess);
                    // The dialog is closed for both results; failure messages come from the toast
                    // in LoginDelegate, so only success needs handling here.
                    closeDialog();
                    if(isSuccess)
                        loginSuccess();
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Tells listeners the login was abandoned when the user backs out.
        postLoginStateEvent(false);
    }

    private void loginSuccess() {
        UserManager userManager = UserManager.getInstance(this);
        // Set before finish so that onDestroy sees a logged-in user and does not post
        // GiveUpLoginEvent.
        userManager.setLogin(true);
        //绑定im
        IMPushHelper.getInstance(LoginActivity.this).registerAndLogin();
        postLoginStateEvent(true);
        initBuglyInfo(userManager.getUserId());
        /**
         * 被动统计应用的使用情况
         */
        initMobclickAgentInfo(userManager.getUserId());
         /*账号用户名（手机号）和获取密码时的手机号一致，则跳转
         到修改密码界面，需要重置密码，如果不一致，则直接进入首页 */
        getAllSchoolMessage();
        EventBus.getInstance().post(new UpdateSchAnnEvent());
        // The reset account is read and cleared at once, so the forced password change happens
        // only on the first login after an SMS reset. For example, if a reset was requested for
        // account A and the user logs in as A, the change screen opens; a login as B goes home and
        // also drops A's mark.
        String resetPwUserAccount = userManager.getResetPwUserAccount();
        userManager.setResetPwUserAccount(null);
        if (resetPwUserAccount != null && resetPwUserAccount.equals(userManager.getUserAcount())) {
            ChangePasswordActivity.startActivity(this);
            Toast.makeText(this, "重置密码后请修改密码", Toast.LENGTH_LONG).show();
        } else {
            HomeActivity.startActivity(this);
        }
        // Finished after the next screen is started, so back from home does not return to login.
        finish();
        // Eye protection starts only for users who are not teachers.
        if (!userManager.isTeacher()) {
            EyeProtector.get().start();
        }

    }

    /**
     * 获取已有的消息
     */
    private void getAllSchoolMessage() {
        UserManager userManager = UserManager.getInstance(this);
        String userId = userManager.getUserId();
        String kidId = userManager.getKidId();
        String time = userManager.getMsgTime();
        // Fetches received messages newer than the stored time for this user and child, and posts
        // UpdateMessageBVEvent when the result arrives.
        Observable.create((ObservableEmitter<List<SchMessageBean>> e) ->
                e.onNext(MessageApi.getAllReceiveMessage(userId, kidId, time))
        ).doOnNext(beanList -> {
            // On an empty result nothing is stored and the stored time stays as it was, but the
            // update event is still posted.
            if (!Check.isEmpty(beanList)) {
                CommonDao.insert(this, beanList);
                // The first item's send time becomes the stored time, so the next fetch asks only
                // for messages after it.
                String sendTime = beanList.get(0).getSendTime();
                com.evsatro.mothership.android.Log.d(TAG, "最新time" + sendTime);
                userManager.setMsgTime(sendTime);
            }
        }).compose(SchedulerTransformer.autoTransform())
                .subscribe(result -> EventBus.getInstance().post(new UpdateMessageBVEvent()));
    }

    private void postLoginStateEvent(boolean res) {
        EventBus.getInstance().post(new LoginStateEvent(res));
    }

    private void closeDialog() {
        // Guards the case where no dialog has been shown yet.
        if (mLoadingDialog != null)
            mLoadingDialog.dismiss();
    }

    private void showProgressDialog() {
        mLoadingDialog = DialogFragmentHelper.showProgress(getSupportFragmentManager(), "登录中...", true);
    }

    /**
     * The account is always saved; the password is kept only when remember is checked, otherwise
     * it is stored as "".
     */
    private void handleLoginInfo() {
        LoginConfigManager loginConfigManager = LoginConfigManager.getInstance(this);
        if (rememberPassword.isChecked()) {
            loginConfigManager.setAccount(usernameEdit.getText().toString());
            loginConfigManager.setPassword(passwordEdit.getText().toString());
            loginConfigManager.setRemember(true);
        } else {
            loginConfigManager.setAccount(usernameEdit.getText().toString());
            loginConfigManager.setPassword("");
            loginConfigManager.setRemember(false);
        }
    }

    /**
     * 检查用户密码规范
     */
    private boolean checkAccount(String account, String password) {
        boolean valid = false;
        // A blank or whitespace-only value fails. The account is checked first, so at most one
        // toast appears and focus moves to the first bad field.
        if (account == null || account.trim().equals("")) {
            Toast.makeText(this, "账号不规范！", Toast.LENGTH_SHORT).show();
            usernameEdit.requestFocus();
        } else if (password == null || password.trim().equals("")) {
            Toast.makeText(this, "密码不规范！", Toast.LENGTH_SHORT).show();
            passwordEdit.requestFocus();
        } else
            valid = true;
        return valid;
    }


    @OnClick(R.id.forget_password)
    public void forgetPw(View v) {
        //判断是否为手机号
        if (isNumber(usernameEdit.getText().toString())) {
            DialogFragmentHelper.showConfirmDailog(getSupportFragmentManager(), "提示:\n\n系统将会发送一条短信到您手机，确定发送吗？", new IDialogResultListener<Integer>() {
                @Override
                public void onDataResult(Integer result) {
                    if (result == DialogInterface.BUTTON_POSITIVE)
                        getPwMessage();
                }
            });
        } else this.showToast("请输入正确的手机号");

    }

    public boolean isNumber(String text) {
        // With matches() the whole string must be digits, e.g. "138abc" fails. Because of the
        // star, "" also matches, which is why getPwMessage checks for an empty field again.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(text);
        return isNum.matches();
    }

    private void getPwMessage() {
        String mobile = usernameEdit.getText().toString();
        if (mobile == null || mobile.equals("")) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        LoginApi.getPasswordMessage(mobile)
                .compose(SchedulerTransformer.autoTransform())
                .subscribe(result -> {
                    // Success is judged only by the text "true" appearing anywhere in the raw
                    // response. The number is then stored so that loginSuccess can force a
                    // password change.
                    if (result != null && result.indexOf("true") != -1) {
                        Toast.makeText(this, "请求发送短信成功，请注意接收。", Toast.LENGTH_LONG).show();
                        //记录忘记密码的手机用户
                        UserManager userManager = UserManager.getInstance(this);
                        userManager.setResetPwUserAccount(mobile);
                    }
                }, throwable -> {
                    // Any request or parse error ends up here with a network hint.
                    Toast.makeText(this, "请求发送短信失败，请检查网络。", Toast.LENGTH_LONG).show();
                });
    }

    /**
     * 初始化 NativeCrashReport 如果isDebug==false 则初始化改腾讯内部系统
     */
    public void initBuglyInfo(String id) {
        boolean isDebug = false;
        if (!isDebug) {
            // Ties later crash reports to this user id.
            CrashReport.setUserId(id);
        } else
            Log.v("CrashReport", "isDebug = false, cancel initCrashResport");
    }


    /**
     * 初始化被动统计模式的友盟统计信息。该方法主要是想统计用户的打开率
     */
    public void initMobclickAgentInfo(String userId) {
        // Links analytics sessions to the signed-in user id.
        MobclickAgent.onProfileSignIn(userId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UserManager userManager = UserManager.getInstance(this);
        // Leaving the screen without a successful login, by back or otherwise, announces that
        // login was given up.
        if (!userManager.isLogin()) {
            EventBus.getInstance().post(new GiveUpLoginEvent());
        }
    }

}
