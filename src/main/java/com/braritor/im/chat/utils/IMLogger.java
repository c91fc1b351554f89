/*
 * Writes debug log lines under the tag IMLogger, but only while isDebug is true.
 */
package com.braritor.im.chat.utils;

import android.util.Log;

public class IMLogger {
    public static boolean isDebug = true;

    public static void msg(String msg) {
        if (isDebug) {
            Log.d("IMLogger", msg);
        }
    }
}
