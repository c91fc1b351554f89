/*
 * Tracks instant-messaging status flags per identity: registration, tag setup, nickname upload and
 * avatar upload. They are kept in a SharedPreferences file named after the current teacher or
 * child id, plus an in-memory connection flag. The singleton subscribes to the event bus and
 * reopens the file when the identity changes or a login succeeds, so later reads and writes go to
 * the new identity's file.
 */
package com.braritor.xxt.common.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.evsatro.mothership.android.Log;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.common.event.IdentityChangeEvent;
import com.braritor.xxt.login.LoginStateEvent;

import org.greenrobot.eventbus.Subscribe;

@Deprecated
public class IMStatusManager {
    private static IMStatusManager sIMStatusManager;
    private SharedPreferences mCurrentSharedPreferences;
    private static final String TAG = IMStatusManager.class.getSimpleName();
    private Context mContext;
    private boolean isConnected;

    /**
     * Subscribes to the event bus only if not already registered. Nothing here unregisters it, so
     * it stays subscribed as long as the singleton exists. init then opens the file for the
     * current identity.
     */
    private IMStatusManager(Context context) {
        mContext = context;
        if (!EventBus.getInstance().isRegistered(this)) {
            EventBus.getInstance().register(this);
        }
        init();
    }

    @Subscribe
    public void onReceiveChangeIdEvent(IdentityChangeEvent event) {
        // Runs before init, so the cleared flag is written to the previous identity's file before
        // the switch.
        setIsSetTag(false);
        init();
    }

    @Subscribe
    public void onReceiveLoginSuccessEvent(LoginStateEvent event) {
        // Failed logins leave the current file in place.
        if (event.isLoginSuccess) {
            init();
        }
    }

    public static IMStatusManager getInstance(Context context) {
        if (sIMStatusManager == null) {
            synchronized (IMStatusManager.class) {
                if (sIMStatusManager == null) {
                    // The application context is stored, so the long-lived singleton keeps no
                    // shorter-lived context alive.
                    sIMStatusManager = new IMStatusManager(context.getApplicationContext());
                }
            }
        }
        return sIMStatusManager;
    }

    private void init() {
        UserManager instance = UserManager.getInstance(mContext);
        // Teachers are keyed by their own user id and other users by the child's id. For example,
        // id 123 gives the file name "123_im_status_manager".
        String id = instance.isTeacher() ? instance.getUserId() : instance.getKidId();
        String SP_NAME = "im_status_manager";
        String currentSpName = id + "_" + SP_NAME;
        Log.d(TAG,"当前的"+TAG+"用户是:"+currentSpName);
        mCurrentSharedPreferences = mContext.getSharedPreferences(currentSpName, Context.MODE_PRIVATE);
    }

    /**
     * Held only in memory, not in preferences, and false in a new process until setConnected is
     * called.
     */
    public boolean isConnected() {
        return isConnected;
    }

    public void setConnected(boolean isConnected) {
        this.isConnected = isConnected;
    }

    public boolean isRegister() {
        // Each getter returns false when no preferences are open or the flag was never written.
        return mCurrentSharedPreferences != null && mCurrentSharedPreferences.getBoolean("isRegister", false);
    }

    public void setIsRegister(boolean isRegister) {
        mCurrentSharedPreferences.edit().putBoolean("isRegister", isRegister).apply();
    }

    public boolean isSetTag() {
        return mCurrentSharedPreferences != null && mCurrentSharedPreferences.getBoolean("isSetTag", false);
    }

    public void setIsSetTag(boolean isSetTag) {
        if (mCurrentSharedPreferences != null) {
            mCurrentSharedPreferences.edit().putBoolean("isSetTag", isSetTag).apply();
        }
    }

    public boolean isUploadNickName() {
        return mCurrentSharedPreferences != null && mCurrentSharedPreferences.getBoolean("isUploadNickName", false);
    }

    public void setIsUploadNickName(boolean isUploadNickName) {
        if (mCurrentSharedPreferences != null) {
            mCurrentSharedPreferences.edit().putBoolean("isUploadNickName", isUploadNickName).apply();
        }
    }

    public boolean isUploadAvatar() {
        return mCurrentSharedPreferences != null && mCurrentSharedPreferences.getBoolean("isUploadAvatar", false);

    }

    public void setIsUploadAvatar(boolean isUploadAvatar) {
        if (mCurrentSharedPreferences != null) {
            mCurrentSharedPreferences.edit().putBoolean("isUploadAvatar", isUploadAvatar).apply();
        }

    }
}
