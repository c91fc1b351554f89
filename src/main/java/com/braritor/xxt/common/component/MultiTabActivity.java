/*
 * Base for multi-tab screens built on MSMultiTabActivity, adding the app's shared behaviour to
 * each tab host. init binds view fields, runs the superclass init and registers an app-exit
 * broadcast receiver; onDestroy unregisters it and unbinds views. Resume and pause are reported to
 * Umeng, and resume also starts IM registration and login when the app user is logged in but no
 * local IM user info exists. Loading is shown through one dialog field, which is rebuilt when the
 * held dialog is no longer attached.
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
import com.braritor.im.chat.helper.user.IMUserHelper;
import com.braritor.xxt.base.component.AppExitReceiver;
import com.braritor.xxt.base.component.MSMultiTabActivity;
import com.braritor.xxt.base.fragment.DialogFragmentHelper;
import com.braritor.xxt.base.thread.ExecutorManager;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.push.IMPushHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.Executor;

public abstract class MultiTabActivity extends MSMultiTabActivity {
    /**
     * TAG
     **/
    private static final String TAG = MultiTabActivity.class.getSimpleName();

    /**
     * Static executors are shared across every instance and subclass and fetched once at class
     * load.
     */
    protected static Executor sHTTPExecutor = ExecutorManager.getInstance().getSimpleHttpThreadPool();

    protected static Executor sWorkExecutor = ExecutorManager.getInstance().getWorkThreadPool();

    protected static Executor sUIExecutor = Task.UI_THREAD_EXECUTOR;

    private DialogFragment mLoadingDialog;

    private AppExitReceiver mAppExitReceiver;

    /**
     * final so subclasses cannot replace creation; their setup belongs in init.
     */
    @Override
    protected final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @CallSuper
    @Override
    protected void init(Bundle savedInstanceState) {
        // Bound ahead of super.init so that step can already reach the views.
        ButterKnife.bind(this);
        super.init(savedInstanceState);
        initAppExitReceiver();
    }

    @CallSuper
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Keeps any failure of the check or the IM login inside onResume; it is printed and resume
        // goes on.
        try {
            if (!checkIsLoginIMServer()) {
                Log.d(TAG, "IM不在线,开始登录");
                IMPushHelper.getInstance(this).registerAndLogin();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the combination logged in plus null local IM user info gives false; every other case
     * returns true.
     */
    private boolean checkIsLoginIMServer() {
        Log.d(TAG, "检测IM状态");
        if (UserManager.getInstance(this).isLogin()) {
            Log.d(TAG, "已经登陆,获取我的用户信息");
            UserInfo userInfo = IMUserHelper.getMyUserInfoFromLocal();
            if (userInfo == null) {
                Log.d(TAG, "我的信息为空,开始重登");
                return false;
            } else {
                Log.d(TAG, "我的信息不为空:" + userInfo.toString());
            }
        } else {
            Log.d(TAG, "没有登陆 无视");
        }
        return true;
    }

    @CallSuper
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 初始化广播接受者
     */
    private void initAppExitReceiver() {
        // Kept in a field so the same receiver can be unregistered in onDestroy.
        if (mAppExitReceiver == null) {
            mAppExitReceiver = new AppExitReceiver(this);
        }
        registerReceiver(mAppExitReceiver, new IntentFilter("com.braritor.xxt.exitApp"));
    }

    @CallSuper
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards the case where init never ran and nothing was registered.
        if (mAppExitReceiver != null) {
            unregisterReceiver(mAppExitReceiver);
        }
        ButterKnife.unbind(this);
    }

    /**
     * 弹出一个单例的 一般就是错误提示信息的Toast
     *
     * @param errorMsg 错误提示
     */
    public void showSingletonToast(String errorMsg) {
        showToast(errorMsg);
    }

    protected void showLoading(String msg) {
        // Also rebuilds when the held dialog has no fragment manager, meaning it is no longer
        // added, e.g. after being dismissed without dismissLoading; otherwise the existing dialog
        // and its message stay.
        if (mLoadingDialog == null || mLoadingDialog.getFragmentManager() == null) {
            mLoadingDialog = DialogFragmentHelper.showProgress(getSupportFragmentManager(), msg, true);
        }
    }

    protected void dismissLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            // Cleared so the next showLoading starts over; a call with nothing held does nothing.
            mLoadingDialog = null;
        }
    }
}
