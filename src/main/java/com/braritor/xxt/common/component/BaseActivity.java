/*
 * Base for the app's plain activities: init binds ButterKnife views and registers a receiver for
 * the exit broadcast, onResume and onPause report to UMeng analytics, and each resume checks
 * whether the IM session needs a login. onDestroy unregisters the receiver that init registered
 * and releases the ButterKnife binding, so every override of these lifecycle methods must call
 * super. One field tracks the loading dialog, so showLoading and dismissLoading work as a pair: a
 * second show while a dialog is open does nothing, and a dismiss clears the field so the next show
 * can open a new one.
 */
package com.braritor.xxt.common.component;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;

import bolts.Task;

import butterknife.ButterKnife;

import cn.jpush.im.android.api.model.UserInfo;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.component.activity.MSBaseActivity;
import com.braritor.im.chat.helper.user.IMUserHelper;
import com.braritor.xxt.base.component.AppExitReceiver;
import com.braritor.xxt.base.fragment.DialogFragmentHelper;
import com.braritor.xxt.base.thread.ExecutorManager;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.push.IMPushHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.Executor;

public abstract class BaseActivity extends MSBaseActivity {

    private static final String TAG = BaseActivity.class.getSimpleName();

    private AppExitReceiver mAppExitReceiver;

    /**
     * Static fields, so every instance of every subclass shares these executors: the HTTP and work
     * pools from ExecutorManager, and the Bolts UI-thread executor.
     */
    protected static Executor sHTTPExecutor = ExecutorManager.getInstance().getSimpleHttpThreadPool();
    protected static Executor sWorkExecutor = ExecutorManager.getInstance().getWorkThreadPool();
    protected static Executor sUIExecutor   = Task.UI_THREAD_EXECUTOR;

    /**
     * LoadingDialog
     */
    private DialogFragment mLoadingDialog;

    /**
     * Declared final, so subclasses cannot override onCreate and must put their setup in an init
     * override.
     */
    @Override
    protected final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @CallSuper
    @Override
    protected void init(Bundle savedInstanceState) {
        // Views are bound before the receiver is registered, and overrides must call super or
        // fields annotated for ButterKnife stay unbound.
        ButterKnife.bind(this);
        initAppExitReceiver();
    }

    @CallSuper
    @Override
    protected void onResume() {
        super.onResume();

        // UMeng
        MobclickAgent.onResume(this);

        // Check IM
        try {
            // A false result means an app user is logged in but no local IM user info exists, and
            // that case starts registerAndLogin. Any exception from the check or the login is
            // printed and swallowed, so resume still completes.
            if (!checkIsLoginIMServer()) {
                Log.d(TAG, "IM不在线,开始登录");
                IMPushHelper.getInstance(this).registerAndLogin();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检测IM是否在线
     */
    private boolean checkIsLoginIMServer() {
        // Returns true when no app user is logged in, because there is nothing to check, or when
        // IMUserHelper has local user info. It returns false only for a logged-in user whose local
        // info is null. Example: logged in with null info gives false, and onResume then logs in
        // to IM.
        Log.d(TAG, "检测IM状况");
        boolean isLoginedIMServer = false;
        if (UserManager.getInstance(this).isLogin()) {
            Log.d(TAG, "已经登陆,获取我的用户信息");
            UserInfo myUserInfo = IMUserHelper.getMyUserInfoFromLocal();
            if (myUserInfo == null) {
                Log.d(TAG, "我的信息为空,开始重登");
                isLoginedIMServer = false;
            } else {
                Log.d(TAG, "我的信息不为空:" + myUserInfo.toString());
                isLoginedIMServer = true;
            }

        } else {
            isLoginedIMServer = true;
            Log.d(TAG, "没有登陆 无视");
        }
        return isLoginedIMServer;
    }

    @CallSuper
    @Override
    protected void onPause() {
        super.onPause();

        // UMeng
        MobclickAgent.onPause(this);
    }

    private void initAppExitReceiver() {
        // The receiver is created only once and then reused, and it is registered for the exit
        // action string given in the IntentFilter.
        if (mAppExitReceiver == null) {
            mAppExitReceiver = new AppExitReceiver(this);
        }
        registerReceiver(mAppExitReceiver, new IntentFilter("com.braritor.xxt.exitApp"));
    }

    @CallSuper
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered only if init created it; when the field is null, the
        // unregisterReceiver call is skipped.
        if (mAppExitReceiver != null) {
            unregisterReceiver(mAppExitReceiver);
        }
        ButterKnife.unbind(this);
    }

    /**
     * 使用Toast显示错误信息
     *
     * @param errorMsg 错误信息
     */
    public void showSingletonToast(String errorMsg) {
        // Passes the message straight to the parent class's showToast.
        showToast(errorMsg);
    }

    /**
     * 显示loading框
     */
    protected void showLoading(final String msg) {
        // Only one dialog at a time: while mLoadingDialog is set, later calls are ignored even
        // when msg differs.
        if (mLoadingDialog == null) {
            mLoadingDialog = DialogFragmentHelper.showProgress(
                    getSupportFragmentManager(), msg, true);
        }
    }

    /**
     * 关闭loading框
     */
    protected void dismissLoading() {
        // Clearing the field lets the next showLoading open a new dialog. With no dialog open, the
        // call does nothing.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

}
