// Stand-in for the outside JPush SDK, which cannot be had here: written from the app's calls.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

/**
 * The push client of this device. Pushes come from PushServerStandIn as broadcasts to the app's
 * receiver, with the action and the extras named here, while push is initialised and not stopped.
 */
public class JPushInterface {
    private static final String TAG = "JPushInterface";
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_CONTENT_TYPE = "cn.jpush.android.CONTENT_TYPE";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";

    static Context sContext;
    static boolean sStopped;
    static boolean sDebug;
    static String sAlias;
    static Set<String> sTags = Collections.emptySet();

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    public static synchronized void stopPush(Context context) {
        sStopped = true;
    }

    public static synchronized void resumePush(Context context) {
        sStopped = false;
    }

    /** This device's id with the push service: made on the first call, then kept in the app's preferences. */
    public static synchronized String getRegistrationID(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("jpush_standin", Context.MODE_PRIVATE);
        String id = prefs.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs.edit().putString("registration_id", id).commit();
        }
        return id;
    }

    /** The service's usage statistics have no counterpart here: with debug on, the visit is logged. */
    public static void onResume(Context context) {
        if (sDebug) {
            Log.d(TAG, "onResume " + context.getClass().getName());
        }
    }

    public static void onPause(Context context) {
        if (sDebug) {
            Log.d(TAG, "onPause " + context.getClass().getName());
        }
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        setAliasAndTags(context, alias, null, callback);
    }

    public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
        setAliasAndTags(context, null, tags, callback);
    }

    /** A null alias or null tags leave the kept one as it is; "" and an empty set clear them. */
    public static void setAliasAndTags(Context context, String alias, Set<String> tags, final TagAliasCallback callback) {
        final String keptAlias;
        final Set<String> keptTags;
        synchronized (JPushInterface.class) {
            if (alias != null) {
                sAlias = alias;
            }
            if (tags != null) {
                sTags = Collections.unmodifiableSet(new LinkedHashSet<>(tags));
            }
            keptAlias = sAlias;
            keptTags = sTags;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, keptAlias, keptTags);
            }
        });
    }

    /** Whether a push for audience (an alias or a tag; null for every device) reaches this device now. */
    static synchronized boolean reaches(String audience) {
        return sContext != null && !sStopped
                && (audience == null || audience.equals(sAlias) || sTags.contains(audience));
    }
}
