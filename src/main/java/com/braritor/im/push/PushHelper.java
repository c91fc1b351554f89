/*
 * Static wrappers around JPushInterface that start push, report its registration ID, stop and
 * resume it, report activity lifecycle events and set aliases and tags. The init call must come
 * first, before any other call here.
 */
package com.braritor.im.push;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

public class PushHelper {
    public static void init(Context context) {
        // Debug mode is turned on before initialization, so init always starts with it enabled;
        // setDebug can switch it off afterwards.
        JPushInterface.setDebugMode(true);
        JPushInterface.init(context.getApplicationContext());
    }

    public static void setDebug(boolean debug) {
        JPushInterface.setDebugMode(debug);
    }

    /**
     * Init, the registration ID lookup, stopPush and startPush all hand the library the
     * application context rather than the context that was passed in.
     */
    public static String getIdentifyKey(Context context) {
       return JPushInterface.getRegistrationID(context.getApplicationContext());
    }

    public static void stopPush(Context context) {
        JPushInterface.stopPush(context.getApplicationContext());
    }
    public static void startPush(Context context) {
        JPushInterface.resumePush(context.getApplicationContext());
    }

    /**
     * The lifecycle calls pass the given context as it is, so the caller should pass the activity
     * that is resuming or pausing.
     */
    public static void onActyResume(Context context) {
        JPushInterface.onResume(context);
    }

    public static void onActyPause(Context context) {
        JPushInterface.onPause(context);
    }

    public static void onFrgResume(Context context, String unKnown) {

    }

    public static void onFrgPause(Context context, String unKnown) {

    }

    public static void setAlias(Context context, String alias,TagAliasCallback callback) {
        JPushInterface.setAlias(context, alias, callback);
    }

    public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
        JPushInterface.setTags(context, tags, callback);
    }

    /**
     * The library method takes the alias first and then the tags, matching the order of this
     * method's parameters.
     */
    public static void setTagsAndAlias(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        JPushInterface.setAliasAndTags(context, alias, tags, callback);
    }

}
