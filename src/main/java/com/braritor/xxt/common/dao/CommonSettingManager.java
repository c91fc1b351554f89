/*
 * Keeps one app-wide setting, whether audio plays during a phone call, in a private
 * SharedPreferences file named after the class. A double-checked-locking singleton shares one
 * instance; the public constructor opens the same file.
 */
package com.braritor.xxt.common.dao;

import android.content.Context;
import android.content.SharedPreferences;

public class CommonSettingManager {
    private static final String KEY_PLAY_AUDIO_IN_CALL = "play_audio_in_call";

    private static CommonSettingManager sInstance;
    private SharedPreferences mSharedPreferences;
    private static final String TAG = CommonSettingManager.class.getSimpleName();

    /**
     * Only the first caller's context is used; contexts passed later are ignored.
     */
    public static CommonSettingManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (CommonSettingManager.class) {
                if (sInstance == null) {
                    sInstance = new CommonSettingManager(context);
                }
            }
        }
        return sInstance;
    }

    public CommonSettingManager(Context context) {
        mSharedPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
    }

    public void setPlayAudioInCall(boolean playAudioInTelcall) {
        // apply updates the in-memory value at once and writes to disk in the background.
        mSharedPreferences.edit().putBoolean(KEY_PLAY_AUDIO_IN_CALL, playAudioInTelcall).apply();

    }

    public boolean isPlayAudioInCall() {
        // Reads false until the setting has been saved.
        return mSharedPreferences.getBoolean(KEY_PLAY_AUDIO_IN_CALL, false);
    }
}
