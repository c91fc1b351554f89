/*
 * Keeps the download URL and version string of a newer app release in a private "version"
 * preferences file, through a lazily created shared instance. Both getters return "" when nothing
 * has been saved. Each save applies a single change in the background.
 */
package com.braritor.xxt.common.dao;

import android.content.Context;
import android.content.SharedPreferences;

public class VersionManager {
    private static final String PREFERENCES_NAME = "version";
    /**
     * Static, so it is shared by every instance, and each constructor call points it at the
     * preferences file again.
     */
    private static SharedPreferences mSharedPreferences;
    /**
     * Volatile so that the double-checked creation in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile VersionManager mVersionManager;

    public static VersionManager getInstance(Context context) {
        if (mVersionManager == null) {
            synchronized (VersionManager.class) {
                if (mVersionManager == null) {
                    mVersionManager = new VersionManager(context.getApplicationContext());
                }
            }
        }
        return mVersionManager;
    }

    public VersionManager(Context context) {
        mSharedPreferences = context.getSharedPreferences(PREFERENCES_NAME,
                Context.MODE_PRIVATE);
    }

    public String getNewAppUrl(){
        return mSharedPreferences.getString("app_url","");
    }

    public void saveNewAppUrl(String url){
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString("app_url", url);
        editor.apply();
    }

    public void saveNewAppVersion(String version){
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString("app_version", version);
        editor.apply();
    }

    public String getNewAppVersion(){
        return mSharedPreferences.getString("app_version","");
    }
}
