/*
 * Callback that receives the request code and the names of permissions the user refused.
 */
package com.example.lpermission.impl;

import android.support.v4.app.ActivityCompat;

import java.util.List;

public interface OnPermissionsDeniedListener extends ActivityCompat.OnRequestPermissionsResultCallback{

    /**
     * 拒绝回调
     */
    void onPermissionsDenied(int requestCode, List<String> perms);


}
