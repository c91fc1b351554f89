/*
 * Holds shared limits and keys for homework voice recording, and builds the per-user folder for
 * saved voice files.
 */
package com.braritor.xxt.clazz.homework.record;

import android.content.Context;

import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.dao.UserManager;

public class Constants {
    private static final String VOICE_PATH = AppConstant.SAVE_PATH + "homework/voice/";
    /**
     * Both voice limits evaluate to 10 * 60 * 1000 = 600000; the product fits in an int before it
     * is widened to long.
     */
    public static final long TIME_LIMIT_SHORT_VOICE = 10 * 60 * 1000;
    public static final long TIME_LIMIT_LONG_VOICE = 10 * 60 * 1000;
    public static final int TYPE_MULTI = 0;
    public static final int TYPE_SINGLE = 1;
    public static final String KEY_SELECTED_VOICE = "KEY_SELECTED_VOICE";
    public static final int MAX_SIZE = Integer.MAX_VALUE;

    public static final long TIMEOUT_DAY = 7;


    /**
     * Teachers get their user id as the folder name and other users get the kid id. For example,
     * id 42 gives VOICE_PATH followed by 42, and VOICE_PATH already ends in a slash.
     */
    public static String getVoicePath(Context context) {
        UserManager userManager = UserManager.getInstance(context);
        String id;
        if (userManager.isTeacher()) {
            id = userManager.getUserId();
        } else {
            id = userManager.getKidId();
        }
        return VOICE_PATH + id;
    }

    public static String getDefaultVoicePath() {
        return AppConstant.SAVE_PATH + "voice";
    }
}
