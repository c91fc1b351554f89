/*
 * Entry point for checking and requesting runtime permissions. On API 23 and up, when any
 * permission is denied, request adds an MSPermissionFragment to the activity, and the fragment
 * drives the system dialog and the callback. Otherwise request calls onGrantedAll at once, because
 * permissions are granted at install time or already held.
 */
package com.evsatro.mothership.permission;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.RequiresApi;

public class MSPermissions {

    private static final String TAG = MSPermissions.class.getSimpleName();

    /**
     * The callback may be null, and then the result is discarded.
     */
    public static void request(Activity activity, String[] permissions, MSPermissionCallback msPermissionCallback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && needRequest(activity, permissions)){
            MSPermissionFragment fragment = MSPermissionFragment.newInstance(permissions);
            fragment.setCallback(msPermissionCallback);
            FragmentManager fragmentManager = activity.getFragmentManager();
            fragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            // Runs the add now, so the fragment attaches and starts its request before this method
            // returns.
            fragmentManager.executePendingTransactions();
        } else if (msPermissionCallback != null){
            msPermissionCallback.onGrantedAll(permissions);
        }
    }

    public static void request(Activity activity, String[] permissions) {
        request(activity, permissions, null);
    }

    public static boolean checkPermissions(Activity activity, String[] permissions) {
        // Below API 23, permissions are granted at install time.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            return !needRequest(activity, permissions);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private static boolean needRequest(Activity activity, String[] permissions) {
        boolean needRequest = false;
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
                needRequest = true;
                break;
            }
        }
        return needRequest;
    }

}
