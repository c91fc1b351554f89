/*
 * Wraps Android runtime permission requests for activities, support fragments and platform
 * fragments. Each public requestPermissions overload leads into _requestPermissions, which finds
 * the host activity and reports an immediate grant if every permission is already held. Otherwise
 * it shows a rationale dialog when the system says one is due, or asks the system directly through
 * excuteRequestPermission. The caller must forward its onRequestPermissionsResult to the static
 * method of the same name. That method splits the results into granted and denied lists and passes
 * them to whichever of the two listener interfaces the caller implements; callers that implement
 * neither get no callbacks.
 */
package com.example.lpermission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.example.lpermission.dialog.DialogFragmentHelper;
import com.evsatro.mothership.component.fragment.dialog.IDialogResultListener;
import com.example.lpermission.impl.OnPermissionsDeniedListener;
import com.example.lpermission.impl.OnPermissionsGrantedListener;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 权限帮助类
 * 请求权限说明：
 * 1.需要在AndroidManifest.xml文件添加相应权限
 * 2.要求请求将要实现{@link OnPermissionsGrantedListener}接口会回调{@link OnPermissionsGrantedListener#onPermissionsGranted(int, List)}
 * 拒绝请求将要实现{@link OnPermissionsDeniedListener}接口会回调{@link OnPermissionsDeniedListener#onPermissionsDenied(int, List)}
 * 拒绝并选择不在提示 建议弹框友好提示用户到系统设置页面授权
 */
public class PermissionHelper {

    private static final String TAG = "PermissionHelper";

    /**
     * Below API 23, permissions are granted at install time, so this reports true. Otherwise it
     * returns false at the first permission that is not granted; an empty perms array yields true.
     */
    public static boolean hasPermissions(Context context, String...perms) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Log.w(TAG, "hasPermissions: API version < M, returning true by default");
            return true;
        }

        for (String perm : perms) {
            boolean hasPerm = ContextCompat.checkSelfPermission(context, perm) ==
                    PackageManager.PERMISSION_GRANTED;
            if (!hasPerm) {
                return false;
            }
        }

        return true;
    }

    /**
     * 请求权限
     * @param activity 调用该方法的Activity(注意：权限请求成功后的回调会在此Activity)
     * @param requestCode 自定义请求码
     * @param perms 请求的权限(权限请求一定要采用Manifest来操作)
     */
    public static void requestPermissions(@NonNull Activity activity, int requestCode, String... perms) {
        // A null rationale means the dialog is never shown and the request goes straight to the
        // system.
        requestPermissions(activity, null, requestCode, perms);
    }

    /**
     * 请求权限
     * @param activity 调用该方法的Activity(注意：权限请求成功后的回调会在此Activity)
     * @param rationale 请求权限被拒绝,提示用户对话框信息
     * @param requestCode 自定义请求码
     * @param perms 请求的权限(权限请求一定要采用Manifest来操作)
     */
    public static void requestPermissions(@NonNull Activity activity, String rationale, int requestCode, String... perms) {
        _requestPermissions(activity, rationale, requestCode, perms);
    }

    /**
     * 请求权限
     * @param fragment 调用该方法的Fragment(注意：权限请求成功后的回调会在此Fragment)
     * @param requestCode 自定义请求码
     * @param perms 请求的权限(权限请求一定要采用Manifest来操作)
     */
    public static void requestPermissions(@NonNull Fragment fragment, int requestCode, String... perms){
        requestPermissions(fragment, null, requestCode, perms);
    }

    /**
     * 请求权限
     * @param fragment 调用该方法的Fragment(注意：权限请求成功后的回调会在此Fragment)
     * @param rationale 请求权限被拒绝,提示用户对话框信息
     * @param requestCode 自定义请求码
     * @param perms 请求的权限(权限请求一定要采用Manifest来操作)
     */
    public static void requestPermissions(@NonNull Fragment fragment, String rationale, int requestCode, String... perms) {
        _requestPermissions(fragment, rationale, requestCode, perms);
    }

    /**
     * 请求权限
     * @param fragment 调用该方法的Fragment(注意：权限请求成功后的回调会在此Fragment)
     * @param requestCode 自定义请求码
     * @param perms 请求的权限(权限请求一定要采用Manifest来操作)
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void requestPermissions(@NonNull android.app.Fragment fragment, int requestCode, String... perms){
        requestPermissions(fragment, null, requestCode, perms);
    }

    /**
     * 请求权限
     * @param fragment 调用该方法的Fragment(注意：权限请求成功后的回调会在此Fragment)
     * @param rationale 请求权限被拒绝,提示用户对话框信息
     * @param requestCode 自定义请求码
     * @param perms 请求的权限(权限请求一定要采用Manifest来操作)
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void requestPermissions(@NonNull android.app.Fragment fragment,
                                          String rationale, int requestCode, String... perms) {
        // The platform Fragment has requestPermissions only from API 23. Older devices therefore
        // get an exception here instead of reaching excuteRequestPermission, whose platform
        // Fragment branch would do nothing there.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            throw new IllegalArgumentException("如果使用android.app.Fragment，最小SDK需要23以上||Target SDK needs to be greater than 23 if caller is android.app.Fragment");
        }
        _requestPermissions(fragment, rationale, requestCode, perms);

    }

    /**
     * object is the caller itself: it is both the host the request is made through and the
     * listener that receives callbacks.
     */
    private static void _requestPermissions(final Object object, String rationale, final int requestCode, final String...perms) {
        final Activity activity = castObjectToActivity(object);
        // A fragment that is not attached has no activity, so the request is dropped without any
        // callback.
        if (activity == null) return;

        ///当前权限已经授权
        if (hasPermissions(activity, perms)) {
            // Permissions that are already held skip the system dialog and go straight to the
            // granted callback with the full list; no denied callback is made.
            if (object instanceof OnPermissionsGrantedListener) {
                ((OnPermissionsGrantedListener) object).onPermissionsGranted(requestCode, Arrays.asList(perms));
            }
            return;
        }

        //当前权限被拒绝后，弹框提示用户
        if (shouldShowPermsRationale(activity, perms) && rationale != null) {
            DialogFragmentHelper.showConfirmDailog(activity.getFragmentManager(), rationale, new IDialogResultListener<Integer>() {
                @Override
                public void onDataResult(Integer result) {
                  // result is the id of the dialog button pressed; any value other than positive
                  // or negative does nothing, and no callback follows.
                  switch (result){
                      case DialogInterface.BUTTON_POSITIVE:
                          // Confirm goes on to the real system request, whose outcome arrives
                          // later through onRequestPermissionsResult.
                          excuteRequestPermission(object, perms, requestCode);
                          break;
                      case DialogInterface.BUTTON_NEGATIVE:
                          // Cancel reports every requested permission as denied without asking the
                          // system.
                          if(object instanceof OnPermissionsDeniedListener) {
                              ((OnPermissionsDeniedListener) object).onPermissionsDenied(requestCode, Arrays.asList(perms));
                          }
                          break;

                  }
                }
            });
        } else {
            excuteRequestPermission(object, perms, requestCode);
        }
    }

    /**
     * 跳转到系统设置应用权限
     */
    public static void showSystemSetting(Activity activity){
        // Opens the app's detail page in system settings, where the user can grant permissions
        // that were refused with "don't ask again".
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        // The return comes back to the activity's onActivityResult with request code 120, which it
        // must match to handle it.
        activity.startActivityForResult(intent, 120);
    }

    /**
     * Dispatches by host type so the system delivers the result to the same activity or fragment
     * that asked. A platform Fragment below API 23, or any other object, gets no request.
     */
    private static void excuteRequestPermission(@NonNull Object object, @NonNull String[] permissions, int requestCode){
        if(object instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) object, permissions, requestCode);
        } else if(object instanceof Fragment) {
            ((Fragment) object).requestPermissions(permissions, requestCode);
        } else if(object instanceof android.app.Fragment && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ((android.app.Fragment) object).requestPermissions(permissions, requestCode);
        }
    }

    /**
     * 表明请求权限
     */
    private static boolean shouldShowPermsRationale(Activity activity, String...perms) {
        // True as soon as any one permission needs a rationale; false for an empty array.
        for (String perm : perms) {
            boolean shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
            if (shouldShowRationale) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null for any type other than Activity or the two Fragment kinds.
     */
    private static Activity castObjectToActivity(Object object) {
        Activity activity;
        if(object instanceof Activity) {
            activity = ((Activity) object);
        } else if (object instanceof Fragment) {
            activity = ((Fragment) object).getActivity();
        } else if(object instanceof android.app.Fragment) {
            activity  = ((android.app.Fragment) object).getActivity();
        } else{
            activity = null;
        }
        return activity;
    }

    /**
     * 权限请求回调
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object object) {
        ArrayList<String> grantedPermissions = new ArrayList();
        ArrayList<String> deniedPermissions = new ArrayList();

        int granted = PackageManager.PERMISSION_GRANTED;
        // permissions and grantResults are parallel arrays: index i of one matches index i of the
        // other.
        for (int i = 0; i < permissions.length; i++) {
            String perm = permissions[i];
            // Any result other than PERMISSION_GRANTED counts as denied.
            if(grantResults[i] == granted) {
                grantedPermissions.add(perm);
            } else {
                deniedPermissions.add(perm);
            }
        }
        // Both callbacks can fire for one request. For example, two granted and one denied gives
        // onPermissionsGranted with two names, then onPermissionsDenied with one. Empty arrays
        // fire neither callback.
        if (!grantedPermissions.isEmpty() && object instanceof OnPermissionsGrantedListener) {
            ((OnPermissionsGrantedListener) object).onPermissionsGranted(requestCode, grantedPermissions);
        }
        if (!deniedPermissions.isEmpty() && object instanceof OnPermissionsDeniedListener) {
            ((OnPermissionsDeniedListener) object).onPermissionsDenied(requestCode, deniedPermissions);
        }
    }
}
