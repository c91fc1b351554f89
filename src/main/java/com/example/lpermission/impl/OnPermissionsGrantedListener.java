/*
 * Callback that receives the request code and the names of permissions that were granted.
 */
package com.example.lpermission.impl;

import android.support.v4.app.ActivityCompat;

import java.util.List;

public interface OnPermissionsGrantedListener extends ActivityCompat.OnRequestPermissionsResultCallback{

    /**
     * 授权回调
     */
    void onPermissionsGranted(int requestCode, List<String> perms);
}
