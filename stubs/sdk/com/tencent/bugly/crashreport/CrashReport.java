// Stand-in for Bugly's CrashReport: crashes and WebView JavaScript errors go to the log with app and user id.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.tencent.bugly.crashreport.inner.InnerAPI;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class CrashReport {

    private static final String TAG = "CrashReport";
    private static final String JS_BRIDGE = "CrashReportJs";
    private static volatile String sAppId;
    private static volatile String sUserId;
    private static boolean sHandlerInstalled;
    private static final Set<WebView> sMonitored = Collections.newSetFromMap(new WeakHashMap<WebView, Boolean>());

    /**
     * Keeps the context in InnerAPI and (once per process) logs every uncaught exception before
     * handing it to the handler that was installed before.
     */
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        InnerAPI.context = context;
        sAppId = appId;
        if (sHandlerInstalled) {
            return;
        }
        sHandlerInstalled = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            Log.e(TAG, "crash in " + thread.getName() + ", app " + sAppId + ", user " + sUserId, e);
            if (previous != null) {
                previous.uncaughtException(thread, e);
            }
        });
    }

    public static void setUserId(String userId) {
        sUserId = userId;
    }

    /**
     * Adds a bridge to the page's JavaScript once per view and, with autoInject, hooks
     * window.onerror so that script errors reach the log.
     */
    public static boolean setJavascriptMonitor(WebView webView, boolean autoInject) {
        if (webView == null) {
            return false;
        }
        if (sMonitored.add(webView)) {
            webView.addJavascriptInterface(new JsMonitor(), JS_BRIDGE);
        }
        if (autoInject) {
            webView.evaluateJavascript("window.onerror=function(m,u,l,c){" + JS_BRIDGE
                    + ".report(m+' at '+u+':'+l+':'+c);};", null);
        }
        return true;
    }

    static final class JsMonitor {
        @JavascriptInterface
        public void report(String message) {
            Log.e(TAG, "JavaScript error, user " + sUserId + ": " + message);
        }
    }
}
