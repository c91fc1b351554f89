/*
 * Reacts to JMessage login-state changes: registered with JMessageClient in its constructor, it
 * receives onEvent calls. Only for the user_logout reason does it clear the IM connection flag,
 * the local login flag and the role flags, and then start the re-login flow. All other reasons are
 * ignored.
 */
package com.braritor.xxt.push.im.receiver;

import android.content.Context;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.utils.HandlerUtil;
import com.braritor.xxt.common.dao.IMStatusManager;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.login.LoginGuide;

/**
 * 作用：监听IM登录状态的变化，被挤下线时清除登录状态并重新走登录流程
 */

public class IMStateChangeReceiver {
    private static final String TAG = IMStateChangeReceiver.class.getSimpleName();
    private Context mContext;

    public IMStateChangeReceiver(Context context) {
        JMessageClient.registerEventReceiver(this);
        mContext = context.getApplicationContext();
    }


    public void unregisterEventReceiver() {
        try {
            JMessageClient.unRegisterEventReceiver(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void onEvent(LoginStateChangeEvent event) {
        Log.d(TAG, "接收到LoginStateChangeEvent回调");
        LoginStateChangeEvent.Reason reason = event.getReason();
        event.getMyInfo();
        switch (reason) {
            case user_logout:
                Log.d(TAG, "接收到IM被挤线的回调");
                // The reset is posted to the UI thread because reLogin refreshes screens, and the
                // flags are cleared first so the login flow sees a logged-out user.
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        IMStatusManager.getInstance(mContext).setConnected(false);
                        UserManager userManager = UserManager.getInstance(mContext);
                        // All role flags are reset together, so the next account to log in does
                        // not inherit teacher, head teacher or administrator status.
                        userManager.setLogin(false);
                        userManager.setTeacher(false);
                        userManager.setHeadTeacher(false);
                        userManager.setAdministrator(false);
                        System.out.println("顶号了");
                        LoginGuide.reLogin(mContext);//登出顶号，重新走登录流程，刷新界面
                    }
                });
                break;
            default:
                break;
        }

    }

}
