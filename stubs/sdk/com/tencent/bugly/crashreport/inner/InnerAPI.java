// Stand-in for Bugly's InnerAPI: holds the application context given to CrashReport.initCrashReport.
package com.tencent.bugly.crashreport.inner;

import android.content.Context;

public class InnerAPI {

    /** Application context, set by CrashReport.initCrashReport; null before. */
    public static Context context;
}
