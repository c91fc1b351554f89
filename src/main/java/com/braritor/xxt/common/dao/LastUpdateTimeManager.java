/*
 * Keeps two time strings per content module in the "last_update_time" preferences file: the latest
 * content time, given by a LastUpdateTimeBean or a setter, and the time the module was last used.
 * It compares the two to decide whether a module has news. Each key is the LASTEST_TIME or
 * LAST_USE_TIME tag followed by a module suffix. The CLAZZ_* keys also start with the current user
 * id from UserManager, so class data is kept per user while school data is shared.
 * updateAllLastestTime writes many latest times in one batch, the update...LastUseTime methods
 * stamp the current time, and each is...Update method reads both values for one module.
 */
package com.braritor.xxt.common.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.evsatro.mothership.utils.Check;
import com.evsatro.mothership.utils.DateUtil;
import com.evsatro.mothership.utils.TimeUtil;
import com.braritor.xxt.common.net.bean.LastUpdateTimeBean;

/**
 * 各模块最后更新时间记录
 * */
@Deprecated
public class LastUpdateTimeManager {

    private static final String PREFERENCES_NAME = "last_update_time";
    /**
     * Latest time used for a module that has never received one, in the same "yyyy-MM-dd HH:mm:ss"
     * pattern that getCurrentFormatTime produces.
     */
    private static final String DEFAULT_LASTEST_TIME = "2012-11-14 00:46:09";
    /**
     * A key is one of these tags plus a module suffix, e.g. LASTEST_TIME + SCHOOL_NEW gives
     * "LASTEST_TIMEschoolNew".
     */
    private static final String LASTEST_TIME = "LASTEST_TIME";
    private static final String LAST_USE_TIME = "LAST_USE_TIME";

    /**
     * School suffixes are used without any user prefix, so their values are shared by all accounts
     * on the device.
     */
    public static final String SCHOOL_NEW = "schoolNew";//学校新闻
    public static final String SCHOOL_MSG = "schoolMessage";//校务通知
    public static final String SCHOOL_REWARD = "schoolReward";//奖励表彰
    public static final String SCHOOL_LIFE = "schoolLife";//校园风采
    public static final String SCHOOL_ALBUM = "schoolAlbumTime";
    public static final String SCHOOL_VIDEO = "schoolVideoTime";
    public static final String SCHOOL_TEACH = "schoolTeachchild";//教改课堂
    /**
     * Class suffixes always come after the user id, e.g. user id "u1" with CLAZZ_TIME gives the
     * latest-time key "u1LASTEST_TIMEclassroomtime".
     */
    public static final String CLAZZ_TIME = "classroomtime";//班级时光
    public static final String CLAZZ_ALBUM = "clazzAlbumTime";
    public static final String CLAZZ_VIDEO = "clazzVideoTime";
    public static final String CLAZZ_EDU = "classroomEduacationMethod";//新闻动态
    public static final String CLAZZ_PARENTGROUP = "classroomParentGroup";//家长圈


    /**
     * Created lazily by the first getInstance call; later calls ignore their context argument.
     */
    private static LastUpdateTimeManager sLastUpdateTimeManager;
    private SharedPreferences mLastUpdatePreferences;

    private Context mContext;

    //持久化管理类
    public static LastUpdateTimeManager getInstance(Context context) {
        if (sLastUpdateTimeManager == null)
            sLastUpdateTimeManager = new LastUpdateTimeManager(context);
        return sLastUpdateTimeManager;
    }

    private LastUpdateTimeManager(Context context) {
        // Holds the application context, so the long-lived singleton keeps no shorter-lived
        // context such as an Activity.
        mContext = context.getApplicationContext();
        mLastUpdatePreferences = mContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns a new Editor on every call, so each write chain must end with its own apply() to be
     * saved.
     */
    private SharedPreferences.Editor getEditor() {
        return mLastUpdatePreferences.edit();
    }

    /**
     * Read on every call rather than cached, so class keys follow whichever user UserManager
     * reports at that moment.
     */
    private String getUserId() {
        return UserManager.getInstance(mContext).getUserId();
    }

    private String getCurrentFormatTime() {
        return TimeUtil.formatCurrentTime("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * All puts share one editor and are committed together by the single apply() at the end. A
     * field that Check.isNull flags leaves its stored value untouched.
     */
    public void updateAllLastestTime(LastUpdateTimeBean lastUpdateTimeBean) {

        final String userID = getUserId();
        SharedPreferences.Editor editor = getEditor();

        if (!Check.isNull(lastUpdateTimeBean.getNews())) {
            editor.putString(LASTEST_TIME + SCHOOL_NEW, lastUpdateTimeBean.getNews());
        }

        if (!Check.isNull(lastUpdateTimeBean.getNotice())) {
            editor.putString(LASTEST_TIME + SCHOOL_MSG, lastUpdateTimeBean.getNotice());
        }

        if (!Check.isNull(lastUpdateTimeBean.getReward())) {
            editor.putString(LASTEST_TIME + SCHOOL_REWARD, lastUpdateTimeBean.getReward());
        }

        if (!Check.isNull(lastUpdateTimeBean.getSchoolAlbum()) && !Check.isNull(lastUpdateTimeBean.getSchoolVideo())) {
            // Album and video times are stored only as a pair. The combined SCHOOL_LIFE value
            // takes the video time when DateUtil.Comparedate(album, video) is true, and the album
            // time otherwise.
            editor.putString(LASTEST_TIME + SCHOOL_LIFE, DateUtil.Comparedate(lastUpdateTimeBean.getSchoolAlbum(), lastUpdateTimeBean.getSchoolVideo()) ? lastUpdateTimeBean.getSchoolVideo() : lastUpdateTimeBean.getSchoolAlbum());
            editor.putString(LASTEST_TIME + SCHOOL_ALBUM, lastUpdateTimeBean.getSchoolAlbum());
            editor.putString(LASTEST_TIME + SCHOOL_VIDEO, lastUpdateTimeBean.getSchoolVideo());
        }

        if (!Check.isNull(lastUpdateTimeBean.getTeaching())) {
            editor.putString(LASTEST_TIME + SCHOOL_TEACH, lastUpdateTimeBean.getTeaching());
        }

        if (!Check.isNull(lastUpdateTimeBean.getClazzAlbum()) && !Check.isNull(lastUpdateTimeBean.getClazzVideo())) {
            // Same pairing as the school album and video, but under user-prefixed keys. The user
            // id was read once at the top, so every key in this batch has the same prefix.
            editor.putString(userID + LASTEST_TIME + CLAZZ_TIME, DateUtil.Comparedate(lastUpdateTimeBean.getClazzAlbum(), lastUpdateTimeBean.getClazzVideo()) ? lastUpdateTimeBean.getClazzVideo() : lastUpdateTimeBean.getClazzAlbum());
            editor.putString(userID + LASTEST_TIME + CLAZZ_ALBUM, lastUpdateTimeBean.getClazzAlbum());
            editor.putString(userID + LASTEST_TIME + CLAZZ_VIDEO, lastUpdateTimeBean.getClazzVideo());
        }

        if (!Check.isNull(lastUpdateTimeBean.getEducate())) {
            editor.putString(userID + LASTEST_TIME + CLAZZ_EDU, lastUpdateTimeBean.getEducate());
        }

        if (!Check.isNull(lastUpdateTimeBean.getPost())) {
            editor.putString(userID + LASTEST_TIME + CLAZZ_PARENTGROUP, lastUpdateTimeBean.getPost());
        }

        editor.apply();
    }

    //校园新闻模块
    public void updateSchoolNewLastUseTime() {
        // Stamps the current time as the module's last use; isSchoolNewUpdate compares against
        // this stamp.
        getEditor().putString(LAST_USE_TIME + SCHOOL_NEW, getCurrentFormatTime()).apply();
    }

    public void updateSchoolNewLastestTime(String time) {
        getEditor().putString(LASTEST_TIME + SCHOOL_NEW, time).apply();
    }

    /**
     * Returns DateUtil.Comparedate(lastUse, latest). With no latest time stored, the default time
     * stands in. With no last-use time, the current time is stored as the first stamp and used
     * directly, so the first check sets a baseline.
     */
    public Boolean isSchoolNewUpdate() {
        String lastestTime = mLastUpdatePreferences.getString(LASTEST_TIME + SCHOOL_NEW, DEFAULT_LASTEST_TIME);
        String lastuseTime = mLastUpdatePreferences.getString(LAST_USE_TIME + SCHOOL_NEW, null);
        if (Check.isNull(lastuseTime)) {
            updateSchoolNewLastUseTime();
            lastuseTime = getCurrentFormatTime();
        }
        return DateUtil.Comparedate(lastuseTime, lastestTime);
    }

    //校务通知模块
    public void updateSchoolMsgLastUseTime() {
        getEditor().putString(LAST_USE_TIME + SCHOOL_MSG, getCurrentFormatTime()).apply();
    }

    public void updateSchoolMsgLastestTime(String time) {
        getEditor().putString(LASTEST_TIME + SCHOOL_MSG, time).apply();
    }

    /**
     * Same check as isSchoolNewUpdate, on the school notice keys.
     */
    public Boolean isSchoolMsgUpdate() {
        String lastestTime = mLastUpdatePreferences.getString(LASTEST_TIME + SCHOOL_MSG, DEFAULT_LASTEST_TIME);
        String lastuseTime = mLastUpdatePreferences.getString(LAST_USE_TIME + SCHOOL_MSG, null);
        if (Check.isNull(lastuseTime)) {
            updateSchoolMsgLastUseTime();
            lastuseTime = getCurrentFormatTime();
        }
        return DateUtil.Comparedate(lastuseTime, lastestTime);
    }

    //奖励表彰
    public void updateSchoolRewardLastUseTime() {
        getEditor().putString(LAST_USE_TIME + SCHOOL_REWARD, getCurrentFormatTime()).apply();
    }

    public void updateSchoolRewardLastestTime(String time) {
        getEditor().putString(LASTEST_TIME + SCHOOL_REWARD, time).apply();
    }

    /**
     * Same check as isSchoolNewUpdate, on the reward keys.
     */
    public Boolean isSchoolRewardUpdate() {
        String lastestTime = mLastUpdatePreferences.getString(LASTEST_TIME + SCHOOL_REWARD, DEFAULT_LASTEST_TIME);
        String lastuseTime = mLastUpdatePreferences.getString(LAST_USE_TIME + SCHOOL_REWARD, null);
        if (Check.isNull(lastuseTime)) {
            updateSchoolRewardLastUseTime();
            lastuseTime = getCurrentFormatTime();
        }
        return DateUtil.Comparedate(lastuseTime, lastestTime);
    }

    //校园风采
    public void updateSchoolLifeLastUseTime() {
        getEditor().putString(LAST_USE_TIME + SCHOOL_LIFE, getCurrentFormatTime()).apply();
    }

    public void updateSchoolLifeLastestTime(String time) {
        getEditor().putString(LASTEST_TIME + SCHOOL_LIFE, time).apply();
    }

    /**
     * Same check, on the combined SCHOOL_LIFE time that updateAllLastestTime derives from the
     * album and video times.
     */
    public Boolean isSchoolLifeUpdate() {
        String lastestTime = mLastUpdatePreferences.getString(LASTEST_TIME + SCHOOL_LIFE, DEFAULT_LASTEST_TIME);
        String lastuseTime = mLastUpdatePreferences.getString(LAST_USE_TIME + SCHOOL_LIFE, null);

        if (Check.isNull(lastuseTime)) {
            updateSchoolLifeLastUseTime();
            lastuseTime = getCurrentFormatTime();
        }
        return DateUtil.Comparedate(lastuseTime, lastestTime);
    }

    //教改课堂
    public void updateSchoolTeachLastUseTime() {
        getEditor().putString(LAST_USE_TIME + SCHOOL_TEACH, getCurrentFormatTime()).apply();
    }

    public void updateSchoolTeachLastestTime(String time) {
        getEditor().putString(LASTEST_TIME + SCHOOL_TEACH, time).apply();
    }

    /**
     * Same check as isSchoolNewUpdate, on the teaching keys.
     */
    public Boolean isSchoolTeachUpdate() {
        String lastestTime = mLastUpdatePreferences.getString(LASTEST_TIME + SCHOOL_TEACH, DEFAULT_LASTEST_TIME);
        String lastuseTime = mLastUpdatePreferences.getString(LAST_USE_TIME + SCHOOL_TEACH, null);
        if (Check.isNull(lastuseTime)) {
            updateSchoolTeachLastUseTime();
            lastuseTime = getCurrentFormatTime();
        }
        return DateUtil.Comparedate(lastuseTime, lastestTime);

    }

    //班级时光
    public void updateClassTimeLastUseTime() {
        // The user id is read when the stamp is written, so a stamp made under one account is not
        // seen by another.
        getEditor().putString(getUserId() + LAST_USE_TIME + CLAZZ_TIME, getCurrentFormatTime()).apply();
    }

    public void updateClassTimeLastestTime(String time) {
        getEditor().putString(getUserId() + LASTEST_TIME + CLAZZ_TIME, time).apply();
    }

    /**
     * Reads both values under the current user id. A user with no stored class times gets the
     * default latest time and a fresh last-use stamp, as in the school checks.
     */
    public Boolean isClassTimeUpdate() {
        String userID = getUserId();
        String lastestTime = mLastUpdatePreferences.getString(userID + LASTEST_TIME + CLAZZ_TIME, DEFAULT_LASTEST_TIME);
        String lastuseTime = mLastUpdatePreferences.getString(userID + LAST_USE_TIME + CLAZZ_TIME, null);
        if (Check.isNull(lastuseTime)) {
            updateClassTimeLastUseTime();
            lastuseTime = getCurrentFormatTime();
        }
        return DateUtil.Comparedate(lastuseTime, lastestTime);
    }

    //家长圈
    public void updateParentGroupLastUseTime() {
        getEditor().putString(getUserId() + LAST_USE_TIME + CLAZZ_PARENTGROUP, getCurrentFormatTime()).apply();
    }

    public void updateParentGroupLastestTime(String time) {
        getEditor().putString(getUserId() + LASTEST_TIME + CLAZZ_PARENTGROUP, time).apply();
    }

    /**
     * Same per-user check, on the parent group keys.
     */
    public Boolean isParentGroupUpdate() {
        String userID = getUserId();
        String lastestTime = mLastUpdatePreferences.getString(userID + LASTEST_TIME + CLAZZ_PARENTGROUP, DEFAULT_LASTEST_TIME);
        String lastuseTime = mLastUpdatePreferences.getString(userID + LAST_USE_TIME + CLAZZ_PARENTGROUP, null);
        if (Check.isNull(lastuseTime)) {
            updateParentGroupLastUseTime();
            lastuseTime = getCurrentFormatTime();
        }
        return DateUtil.Comparedate(lastuseTime, lastestTime);
    }

    //新闻动态
    public void updateClazzEduLastUseTime() {
        getEditor().putString(getUserId() + LAST_USE_TIME + CLAZZ_EDU, getCurrentFormatTime()).apply();
    }

    public void updateClazzEduLastestTime(String time) {
        getEditor().putString(getUserId() + LASTEST_TIME + CLAZZ_EDU, time).apply();
    }

    /**
     * Same per-user check, on the CLAZZ_EDU keys.
     */
    public Boolean isClazzEduUpdate() {
        String userID = getUserId();
        String lastestTime = mLastUpdatePreferences.getString(userID + LASTEST_TIME + CLAZZ_EDU, DEFAULT_LASTEST_TIME);
        String lastuseTime = mLastUpdatePreferences.getString(userID + LAST_USE_TIME + CLAZZ_EDU, null);
        if (Check.isNull(lastuseTime)) {
            updateClazzEduLastUseTime();
            lastuseTime = getCurrentFormatTime();
        }
        return DateUtil.Comparedate(lastuseTime, lastestTime);
    }

}
