/*
 * Tests PermissionHelper through a Robolectric activity that implements PermissionsCallback and
 * passes the system answer back to the helper, collecting the granted and denied permissions. An
 * already-granted permission is reported straight away with no system request. A system denial
 * reaches the denied callback. Cancelling the rationale dialog reports denial without asking the
 * system.
 */
package com.example.lpermission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.example.lpermission.impl.PermissionsCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {
    private static final String CAMERA = Manifest.permission.CAMERA;

    /** Forwards the system answer the way the app's base activities do. */
    public static class Requester extends Activity implements PermissionsCallback {
        /**
         * Both lists gather every reported permission; the request code is not checked.
         */
        final List<String> granted = new ArrayList<>(), denied = new ArrayList<>();
        @Override public void onPermissionsGranted(int requestCode, List<String> perms) { granted.addAll(perms); }
        @Override public void onPermissionsDenied(int requestCode, List<String> perms) { denied.addAll(perms); }
        /**
         * Without this forwarding the system answer would never reach the granted or denied
         * callbacks.
         */
        @Override public void onRequestPermissionsResult(int code, String[] perms, int[] results) {
            PermissionHelper.onRequestPermissionsResult(code, perms, results, this);
        }
    }

    private Requester activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Requester.class).setup().get();
    }

    @Test
    public void grantedPermissionIsReportedWithoutAsking() {
        // The grant is made on the application shadow, so the permission check sees camera as
        // already granted.
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        PermissionHelper.requestPermissions(activity, 7, CAMERA);
        assertEquals(1, activity.granted.size());
        // No system request was recorded, so the grant was reported from the check alone.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void systemDenialReachesTheDeniedCallback() {
        PermissionHelper.requestPermissions(activity, 7, CAMERA);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Replays the recorded request's code and permissions with a DENIED result, in the way the
        // system answer would arrive.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(0, activity.granted.size());
        assertEquals(1, activity.denied.size());
    }

    @Test
    public void cancellingTheRationaleDeniesWithoutAsking() {
        // With the rationale flag set, the helper shows its explanation dialog, with the given
        // text, before asking.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        PermissionHelper.requestPermissions(activity, "拍照需要相机权限", 7, CAMERA);
        // Idling shows the dialog so its negative button can be clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.denied.size());
        // No system request was made, so cancelling denied the permission directly.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }
}
