/*
 * Keeps the last chosen class id and name in a private SharedPreferences file, through one lazily
 * created instance that lives for the process. The constructor registers that instance on the
 * event bus, so it keeps listening for as long as it exists. When an IdentityChangeEvent arrives
 * on the main thread, both stored values are cleared. Callers read the values back through
 * getLastClassId and getLastClassName, which return null when nothing is stored or after a clear.
 */
package com.braritor.xxt.album.classtime.album;

import android.content.Context;
import android.content.SharedPreferences;

import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.common.event.IdentityChangeEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

class ClassManager {
    private static final String PREFERENCES_NAME = "class_time_class_manager";
    private static final String KEY_CLASS_ID = "key_class_id";
    private static final String KEY_CLASS_NAME = "key_class_name";

    private static ClassManager sClassManager;
    private SharedPreferences mSharedPreferences;


    private ClassManager(Context context) {
        mSharedPreferences = context.getSharedPreferences(PREFERENCES_NAME,
                Context.MODE_PRIVATE);

        // Registration happens only once, because the constructor runs only inside the guarded
        // block of getInstance.
        EventBus.register(this);
    }

    // 使用applicationContext来保证单例。
    public static ClassManager getInstance(Context context) {
        if (sClassManager == null) {
            synchronized (ClassManager.class) {
                if (sClassManager == null) {
                    sClassManager = new ClassManager(context.getApplicationContext());
                }
            }
        }
        return sClassManager;
    }


    /**
     * A fresh Editor is created on each call, and saveInfo commits it with apply(), which writes
     * to disk asynchronously.
     */
    private SharedPreferences.Editor getEditor() {
        return mSharedPreferences.edit();
    }

    public void saveInfo(String classId, String className) {
        getEditor().putString(KEY_CLASS_ID, classId)
                .putString(KEY_CLASS_NAME, className).apply();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIdentityChange(IdentityChangeEvent event) {
        // Putting a null string removes the key, so both getters fall back to their null defaults
        // after an identity change.
        saveInfo(null, null);
    }

    public String getLastClassId() {
        return mSharedPreferences.getString(KEY_CLASS_ID, null);
    }

    public String getLastClassName() {
        return mSharedPreferences.getString(KEY_CLASS_NAME, null);
    }
}
