/*
 * Headless fragment that runs one runtime permission request and reports the outcome to an
 * MSPermissionCallback. When it attaches, it checks which of the permissions in its arguments are
 * still denied. It asks the system only for those, or reports success at once if none are denied.
 * The system's answer arrives in onRequestPermissionsResult, which turns it into per-permission
 * booleans. onRequestFinished then notifies the callback, removes the fragment and drops the
 * callback.
 */
package com.evsatro.mothership.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.List;

public class MSPermissionFragment extends Fragment {

    public static final int CODE_REQUEST_PERMISSIONS = 17;

    public static final String KEY_PERMISSIONS = "permissions";

    private MSPermissionCallback mCallback;

    /**
     * Set on the first attach so that a retained instance does not start the request again when it
     * is re-attached.
     */
    private boolean mRequested;

    public MSPermissionCallback getCallback() {
        return mCallback;
    }

    public void setCallback(MSPermissionCallback callback) {
        mCallback = callback;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public static MSPermissionFragment newInstance(String[] permissions){
        Bundle bundle = new Bundle();
        bundle.putStringArray(KEY_PERMISSIONS, permissions);
        MSPermissionFragment fragment = new MSPermissionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Retaining the instance keeps mCallback and mRequested across activity recreation while
        // the system dialog is open.
        setRetainInstance(true);
        if (mRequested) {
            return;
        }
        mRequested = true;
        String[] permissions = getArguments().getStringArray(KEY_PERMISSIONS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] deinedPermissions = getDeniedPermissions(permissions, getActivity());
            if (deinedPermissions.length > 0){
                requestPermissions(deinedPermissions, CODE_REQUEST_PERMISSIONS);
            } else {
                // onGrantedAll gets the full argument list here, but only the requested subset
                // when called from onRequestPermissionsResult.
                onRequestFinished(true, permissions, null);
            }
        } else {
            onRequestFinished(true, permissions, null);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public String[] getDeniedPermissions(String[] permissions, Activity activity) {
        List<String> needRequest = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
                needRequest.add(permission);
            }
        }
        String[] deniedPermission = new String[needRequest.size()];
        for (int i = 0; i < needRequest.size(); i++) {
            deniedPermission[i] = needRequest.get(i);
        }
        return deniedPermission;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == CODE_REQUEST_PERMISSIONS){
            // The entries line up with the permissions array, for example {CAMERA, MIC} with
            // grants {granted, denied} gives {true, false}.
            boolean[] result = new boolean[grantResults.length];
            boolean isSuccess = true;
            int i = 0;
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    isSuccess = false;
                    result[i++] = false;
                } else {
                    result[i++] = true;
                }
            }
            onRequestFinished(isSuccess, permissions, result);
        }
    }

    private void onRequestFinished(boolean isSuccess, String[] permissions, boolean[] result) {
        if (mCallback != null) {
            if (isSuccess) {
                mCallback.onGrantedAll(permissions);
            } else {
                mCallback.onDenied(permissions, result);
            }
        }
        // commitAllowingStateLoss lets the removal proceed even if the activity has already saved
        // its state.
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        mCallback = null;
    }

}
