/*
 * Caches the current school's id, name and primary-school flag in fields and in the "school_info"
 * preferences file. When nothing has been stored, it falls back to values bundled as app
 * resources. Id and name reads go field, then preferences, then resource. The setters update the
 * fields and the file together, so later reads in the same process come from the fields.
 * getSimpleSchoolName builds a shortened display name on top of getSchoolName.
 */
package com.braritor.xxt.common.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.R;

/**
 * 学校信息sp
 */
public class SchoolInfoManager {

    private static final String TAG = SchoolInfoManager.class.getSimpleName();
    private static final String PREFERENCES_NAME = "school_info";

    /**
     * volatile with the locked double check in getInstance, so the instance is built only once and
     * is seen fully built by other threads.
     */
    private static volatile SchoolInfoManager mSchManager;

    private Context mContext;
    private String schoolId;
    private String schoolName;
    private boolean isPrimarySch;

    private SharedPreferences mSchPreferences;

    private SchoolInfoManager(Context context) {
        mContext = context.getApplicationContext();
        mSchPreferences = mContext.getSharedPreferences(PREFERENCES_NAME, mContext.MODE_PRIVATE);
    }

    public static SchoolInfoManager getInstance(Context context) {
        if (mSchManager == null) {
            synchronized (SchoolInfoManager.class) {
                if (mSchManager == null) {
                    mSchManager = new SchoolInfoManager(context.getApplicationContext());
                }
            }
        }
        return mSchManager;
    }

    private SharedPreferences.Editor getEditor() {
        return mSchPreferences.edit();
    }

    /**
     * Uses Check.isEmpty, so a cached or stored value it treats as empty falls through to the
     * R.string.school_id resource. That resource value is then cached in the field, though never
     * written to preferences.
     */
    public String getSchoolId() {
        if (Check.isEmpty(this.schoolId)) {
            this.schoolId = mSchPreferences.getString("schoolId", null);
        }
        Log.d(TAG, "schoolId = " + schoolId);
        if (Check.isEmpty(this.schoolId)) {
            this.schoolId = mContext.getResources().getString(R.string.school_id);
        }
        Log.d(TAG, "schoolId = " + schoolId);
        return this.schoolId;
    }

    public String getSchoolName() {
        //先使用已缓存的成员变量，再读取sp，最后使用默认资源
        if (this.schoolName == null) {
            this.schoolName = mSchPreferences.getString("schoolName", null);
        }
        // Only null triggers the fallback here, unlike getSchoolId, so an empty stored name is
        // returned as it is.
        if (this.schoolName == null) {
            this.schoolName = mContext.getResources().getString(R.string.school_name);
        }
        return this.schoolName;
    }

    /**
     * Re-reads preferences on every call, with the resource flag as default. The isPrimarySch
     * field is overwritten but never used as a cache.
     */
    public Boolean getIsPrimarySch() {
        boolean defaultIsPrimarySch = mContext.getResources().getBoolean(R.bool.is_primary_school);
        this.isPrimarySch = mSchPreferences.getBoolean("isPrimarySchool", defaultIsPrimarySch);
        return this.isPrimarySch;
    }

    /**
     * The fields change first, so getters see the new values even before the writes reach disk.
     * Each put uses its own editor and apply(). This version leaves the stored primary-school flag
     * as it was.
     */
    public void setSchoolInfo(String schoolId, String schoolName) {
        this.schoolId = schoolId;
        this.schoolName = schoolName;
        getEditor().putString("schoolId", schoolId).apply();
        getEditor().putString("schoolName", schoolName).apply();
    }

    public void setSchoolInfo(String sch_id, String sch_name, Boolean isPrimarySch) {
        this.schoolId = sch_id;
        this.schoolName = sch_name;
        // Unboxing: a null isPrimarySch throws NullPointerException here, after the id and name
        // fields have changed but before anything is written.
        this.isPrimarySch = isPrimarySch;
        getEditor().putString("schoolId", schoolId).apply();
        getEditor().putString("schoolName", schoolName).apply();
        getEditor().putBoolean("isPrimarySchool", this.isPrimarySch).apply();
    }

    /**
     * A name containing "青松" becomes "青松学校". Otherwise the cut at the first "区" is tried before
     * "市", e.g. "A市B区C中学" becomes "C中学", "A市C中学" becomes "C中学", and a name with neither is
     * returned unchanged.
     */
    public String getSimpleSchoolName() {
        String schName = getSchoolName();
        if (schName.contains("青松")) {
            schName = "青松学校";
        } else {
            try {
                // 去掉"区"或"市"及其之前的部分
                int index = schName.indexOf("区");
                if (index != -1) {
                    // A name ending in "区" yields an empty string, since substring of the full
                    // length is empty.
                    schName = schName.substring(index + 1);
                } else {
                    index = schName.indexOf("市");
                    if (index != -1) {
                        schName = schName.substring(index + 1);
                    }
                }
            } catch (Exception e) {
                // On any exception the app name resource is returned instead, or an empty string
                // when no context is held.
                e.printStackTrace();
                if (mContext == null) {
                    schName = "";
                } else {
                    schName = mContext.getResources().getString(R.string.app_name);
                }
            }
        }
        return schName;
    }
}
