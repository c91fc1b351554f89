/*
 * Keeps one boolean show-flag per module in the "sp_read_point" preferences file. Each setter
 * writes its flag with apply(), which updates the in-memory values at once and saves to disk in
 * the background. Each getter reads its flag back with false as the default, so a module never set
 * reads as not shown. The pairs share only the preferences object, so they can be called in any
 * order, and the keys are not tied to any user.
 */
package com.braritor.xxt.common.dao;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 小红点管理类
 */
public class ReadPointManager {

    /**
     * File name; each constant below is one key in it, one per module.
     */
    private static final String SP_NAME = "sp_read_point";
    private static final String SCH_NEWS = "show_sch_news";
    private static final String SCH_ANN = "show_sch_ann";
    private static final String SCH_HONOR = "show_sch_honor";
    private static final String SCH_LIFE = "show_sch_life";
    private static final String SCH_HOT = "show_sch_hot";
    private static final String CLASS_TIME = "show_class_time";
    private static final String PAR_CIRCLE = "show_par_circle";
    private static final String TEACHING_LAND = "show_teaching_land";
    private static final String SHARE_FILE = "show_share_file";

    /**
     * Built once from the application context; later getInstance calls ignore their argument.
     */
    private static ReadPointManager mReadPointManager;

    /**
     * Double-checked: the unlocked test skips the lock once the instance exists, and the locked
     * test stops two threads that both saw null from building two instances.
     */
    public static ReadPointManager getInstance(Context context) {
        if (mReadPointManager == null) {
            synchronized (ReadPointManager.class) {
                if (mReadPointManager == null) {
                    mReadPointManager = new ReadPointManager(context.getApplicationContext());
                }
            }
        }
        return mReadPointManager;
    }

    private SharedPreferences mSharedPreferences;

    /**
     * Private, so instances come only from getInstance. The preferences object is fetched once and
     * reused by every getter and setter.
     */
    private ReadPointManager(Context context) {
        mSharedPreferences = context.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
    }

    /**
     * true marks the school news flag as set and false clears it; the value is visible to
     * getSchNews immediately, before the disk write finishes.
     */
    public void setSchNews(boolean isShow) {
        mSharedPreferences.edit().putBoolean(SCH_NEWS, isShow).apply();
    }

    public boolean getSchNews() {
        // Returns false when the key was never written, e.g. on a fresh install.
        return mSharedPreferences.getBoolean(SCH_NEWS, false);
    }

    public void setSchAnn(boolean isShow) {
        mSharedPreferences.edit().putBoolean(SCH_ANN, isShow).apply();
    }

    public boolean getSchAnn() {
        return mSharedPreferences.getBoolean(SCH_ANN, false);
    }

    public void setSchHonor(boolean isShow) {
        mSharedPreferences.edit().putBoolean(SCH_HONOR, isShow).apply();
    }

    public boolean getSchHonor() {
        return mSharedPreferences.getBoolean(SCH_HONOR, false);
    }

    public void setSchLife(boolean isShow) {
        mSharedPreferences.edit().putBoolean(SCH_LIFE, isShow).apply();
    }

    public boolean getSchLife() {
        return mSharedPreferences.getBoolean(SCH_LIFE, false);
    }

    public void setSchHot(boolean isShow) {
        mSharedPreferences.edit().putBoolean(SCH_HOT, isShow).apply();
    }

    public boolean getSchHot() {
        return mSharedPreferences.getBoolean(SCH_HOT, false);
    }

    /**
     * Class time and the modules after it follow the same write-then-read pattern with their own
     * keys.
     */
    public void setClassTime(boolean isShow) {
        mSharedPreferences.edit().putBoolean(CLASS_TIME, isShow).apply();
    }

    public boolean getClassTime() {
        return mSharedPreferences.getBoolean(CLASS_TIME, false);
    }

    public void setParCircle(boolean isShow) {
        mSharedPreferences.edit().putBoolean(PAR_CIRCLE, isShow).apply();
    }

    public boolean getParCircle() {
        return mSharedPreferences.getBoolean(PAR_CIRCLE, false);
    }

    public void setTeachingLand(boolean isShow) {
        mSharedPreferences.edit().putBoolean(TEACHING_LAND, isShow).apply();
    }

    public boolean getTeachingLand() {
        return mSharedPreferences.getBoolean(TEACHING_LAND, false);
    }

    public void setShareFile(boolean isShow) {
        mSharedPreferences.edit().putBoolean(SHARE_FILE, isShow).apply();
    }

    public boolean getShareFile() {
        return mSharedPreferences.getBoolean(SHARE_FILE, false);
    }
}
