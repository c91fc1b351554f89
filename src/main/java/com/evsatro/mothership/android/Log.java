/*
 * Each method checks isPrint before formatting, so silencing also skips the String.format work;
 * d(msg) logs under the MotherShip tag.
 */
package com.evsatro.mothership.android;

/**
 * Wrapper over android.util.Log that can be silenced as a whole through isPrint. With args, msg is
 * a String.format pattern.
 */
public final class Log {

    public static boolean isPrint = true;

    private static final String DEFAULT_TAG = "MotherShip";

    private Log() {
    }

    public static void v(String tag, String msg, Object... args) {
        if (isPrint) android.util.Log.v(tag, format(msg, args));
    }

    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void d(String tag, String msg, Object... args) {
        if (isPrint) android.util.Log.d(tag, format(msg, args));
    }

    public static void i(String tag, String msg, Object... args) {
        if (isPrint) android.util.Log.i(tag, format(msg, args));
    }

    /**
     * w takes a Throwable instead of format args, so its msg is logged as given.
     */
    public static void w(String tag, String msg, Throwable tr) {
        if (isPrint) android.util.Log.w(tag, msg, tr);
    }

    public static void e(String tag, String msg, Object... args) {
        if (isPrint) android.util.Log.e(tag, format(msg, args));
    }

    private static String format(String msg, Object... args) {
        // Without args msg is not parsed: d("100%") logs "100%", and a null msg logs "null"; with
        // args, a bad pattern makes String.format throw.
        return args == null || args.length == 0 ? String.valueOf(msg) : String.format(msg, args);
    }
}
