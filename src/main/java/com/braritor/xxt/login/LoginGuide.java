/*
 * Static entry points for opening the login screen, switching identity and controlling the contact
 * sync service. The login starters clear the stored login flag, then open LoginActivity with a
 * type string. switchIdentities runs LoginDelegate.login and then records the chosen child and
 * user type. The contact helpers find ContactsSyncService among the running services by class
 * name. Stopping the service first resets the ContactsManager sync state to 0, so the stored state
 * never claims a sync is still running.
 */
package com.braritor.xxt.login;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.evsatro.mothership.android.Log;
import com.braritor.xxt.common.contacts.ContactsManager;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.login.contact.ContactsSyncService;

import io.reactivex.Observable;

import java.util.List;

public class LoginGuide {

    private static final String TAG = LoginGuide.class.getSimpleName();

    public static void login(Context context) {
        UserManager.getInstance(context).setLogin(false); //先置为未登录
        LoginActivity.start(context, "LOGIN", null, null);
    }

    public static void loginAfterChangePassword(Context context) {
        UserManager.getInstance(context).setLogin(false); //先置为未登录
        LoginActivity.start(context, "LOGIN_AFTER_CHANG_PASSWORD", null, null);
    }

    /**
     * Differs from login only in calling startInNewTask and passing the ReLogin type.
     */
    public static void reLogin(Context context) {
        UserManager.getInstance(context).setLogin(false); //先置为未登录
        LoginActivity.startInNewTask(context, "ReLogin", null, null);
    }

    public static Observable<Boolean> switchIdentities(Context context, String account, String password,
                                                       String kidId,
                                                       String userType) {
        // doOnNext runs for every emitted value, true or false, so kid id and user type are
        // updated whatever the login reports, and userType must not be null. User type "0" clears
        // the kid id; any other type stores the given kidId.
        return LoginDelegate.login(context, account, password, kidId, userType).doOnNext(aBoolean -> {
            UserManager userManager = UserManager.getInstance(context);
            if (userType.equals("0")) {
                userManager.setKidId(null);
            } else {
                userManager.setKidId(kidId);
            }
            userManager.setUserType(userType);
        });
    }

    /**
     * 获取登陆的界面
     *
     * @param mContext 上下文
     * @return 启动登陆界面的Intent
     */
    @Deprecated
    public static Intent getLoginIntent(Context mContext, @NonNull String type, @Nullable String kidId,
                                        @Nullable String userType) {
        Intent intent = new Intent(mContext, LoginActivity.class);
        intent.putExtra(LoginActivity.ARG_TYPE, type);
        intent.putExtra(LoginActivity.ARG_KID_ID, kidId);
        intent.putExtra(LoginActivity.ARG_USER_TYPE, userType);
        return intent;
    }

    /**
     * A running IntentService would only queue a new start behind its current work, so a live
     * instance is stopped first and the start begins a fresh sync.
     */
    public static void killAndReStartContactService(Context context) {
        if (isAlive(context)) {
            Log.d(TAG, "存活,执行自杀");
            forceKillContactService(context);
        }
        ContactsSyncService.start(context);
    }

    public static void startContactServiceIfNotExit(Context context) {
        if (!isAlive(context)) {
            // isAlive was just false, so killAndReStartContactService skips the stop and only
            // starts the service.
            killAndReStartContactService(context);
        }
    }

    private static boolean isAlive(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service, so none is cut off before the
        // class-name match.
        List<ActivityManager.RunningServiceInfo> serviceInfoList = activityManager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo info : serviceInfoList) {
            if (info.service.getClassName().equals(ContactsSyncService.class.getName())) {
                return true;
            }
        }
        return false;
    }

    public static void forceKillContactService(Context context) {
        if (isAlive(context)) {
            // 0: 未同步状态
            ContactsManager.getInstance(context).setState(0);
            Intent i = new Intent(context, ContactsSyncService.class);
            context.stopService(i);
        }
    }
}
