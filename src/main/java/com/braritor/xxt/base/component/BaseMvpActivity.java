/*
 * Gives MVP activity subclasses view binding, an app-exit broadcast receiver, Umeng session
 * tracking, an IM re-login check and one loading dialog. init, which receives the presenter, binds
 * views and registers the receiver, and onDestroy unregisters and unbinds them. On every resume an
 * IM login starts when the app user is logged in but no IM user info is cached locally.
 */
package com.braritor.xxt.base.component;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import butterknife.ButterKnife;

import cn.jpush.im.android.api.model.UserInfo;

import com.evsatro.mothership.android.Log;
import com.example.lpermission.PermissionHelper;
import com.braritor.im.chat.helper.user.IMUserHelper;
import com.evsatro.mothership.component.mvp.MSBaseContract;
import com.evsatro.mothership.component.mvp.MSBaseMvpActivity;
import com.braritor.xxt.base.fragment.dialogfragment.DialogFragmentHelper;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.push.IMPushHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * 所有的Activity的基类
 */
public abstract class BaseMvpActivity<P extends MSBaseContract.BasePresenter> extends MSBaseMvpActivity<P> {
    private static final String TAG = BaseMvpActivity.class.getSimpleName();
    private DialogFragment mLoadingDialog;
    private AppExitReceiver mAppExitReceiver;

    @Override
    @CallSuper
    protected void init(P presenter, Bundle savedInstanceState) {
        // 绑定ButterKnife
        ButterKnife.bind(this);
        // 注册退出应用广播
        initAppExitReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause so Umeng can time how long this activity stays in
        // front.
        MobclickAgent.onResume(this);
        // Any exception from the check or the login is printed and swallowed, so onResume always
        // completes.
        try {
            //在Resume判断用户信息是否存在
            if (!checkIsLoginIMServer()) {
                Log.d(TAG, "IM不在线,开始登录");
                IMPushHelper.getInstance(this).registerAndLogin();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用本地的我的用户信息是否为空来判断IM是否在线.
     *
     * @return 是否处在登录IMserver状态下
     */
    private boolean checkIsLoginIMServer() {
        // Stays true when the app user is not logged in, so no IM login is attempted. It is false
        // only when the user is logged in yet no local IM user info exists.
        boolean result = true;
        Log.d(TAG, "检测IM状况");
        if (UserManager.getInstance(this).isLogin()) {
            Log.d(TAG, "已经登陆,获取我的用户信息");
            UserInfo myUserInfo = IMUserHelper.getMyUserInfoFromLocal();
            if (myUserInfo == null) {
                Log.d(TAG, "我的信息为空,开始重登");
                result = false;
            } else {
                Log.d(TAG, "我的信息不为空:" + myUserInfo.toString());
            }
        } else {
            Log.d(TAG, "没有登陆 无视");
        }
        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 注册退出应用广播
     */
    private void initAppExitReceiver() {
        if (mAppExitReceiver == null) {
            mAppExitReceiver = new AppExitReceiver(this);
        }
        // Registered for the exit-app action only. The receiver holds this activity.
        registerReceiver(mAppExitReceiver, new IntentFilter("com.braritor.xxt.exitApp"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null only when init never ran and nothing was registered, in which case unregistering
        // would throw.
        if (mAppExitReceiver != null) {
            unregisterReceiver(mAppExitReceiver);
        }
        // 解绑ButterKnife
        ButterKnife.unbind(this);
    }


    /**
     * 显示Toast.
     */
    public void showSingletonToast(String errorMsg) {
        showToast(errorMsg);
    }

    /**
     * 显示进度条
     *
     * @param msg 消息
     */
    protected void showLoading(String msg) {
        // Ignored while a dialog is already showing, so its original message stays until
        // dismissLoading.
        if (mLoadingDialog == null) {
            mLoadingDialog = DialogFragmentHelper.showProgress(getSupportFragmentManager(), msg, true);
        }
    }


    /**
     * 取消显示进度条
     */
    protected void dismissLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Final, so subclasses cannot divert permission results away from PermissionHelper.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
