package com.evsatro.mothership.assit;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppHelper {

    /**
     * The versionName of this app's package, or null when the package manager does not know it.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
