/*
 * Stores one version string the user chose to ignore in a private SharedPreferences file, behind a
 * lazily created process-wide instance. getInstance must be called first. setKeyIgnore writes with
 * apply, and getKeyIgnore returns an empty string when nothing has been saved.
 */
package com.braritor.xxt.home.constant;

import android.content.Context;
import android.content.SharedPreferences;

public class UpdateIgnoreManager {

    private static final String SP_NAME = "sp_update";
    private static final String KEY_IGNORE = "key_ignore";

    private static UpdateIgnoreManager mManager;

    private SharedPreferences mSp;

    /**
     * Checks twice around the class lock so only one instance is created; the application context
     * is kept, so the passed activity or other context is not retained.
     */
    public static UpdateIgnoreManager getInstance(Context context) {
        if (mManager == null) {
            synchronized (UpdateIgnoreManager.class) {
                if (mManager == null) {
                    mManager = new UpdateIgnoreManager(context.getApplicationContext());
                }
            }
        }
        return mManager;
    }

    private UpdateIgnoreManager(Context context) {
        mSp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private SharedPreferences.Editor getEditor() {
        return mSp.edit();
    }

    public void setKeyIgnore(String ignoreVersion) {
        getEditor().putString(KEY_IGNORE, ignoreVersion).apply();
    }

    public String getKeyIgnore() {
        return mSp.getString(KEY_IGNORE, "");
    }

}
