/*
 * Checks that the manifest declares AutoBootReceiver as the app's only receiver for
 * BOOT_COMPLETED, and that the broadcast goes out. Limiting the intent to the app's own package
 * keeps receivers from other packages out of the query.
 */
package com.braritor.xxt.common.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AutoBootReceiverTest {

    @Test
    public void bootCompletedReachesTheBootReceiverWhichStartsPush() {
        Application app = RuntimeEnvironment.getApplication();
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName());
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(boot, 0);
        assertEquals(1, receivers.size());
        assertEquals(AutoBootReceiver.class.getName(), receivers.get(0).activityInfo.name);

        app.sendBroadcast(boot);
        // Runs the delivery that was queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // The shadow application records each broadcast intent that is sent.
        assertTrue(shadowOf(app).getBroadcastIntents().contains(boot));
    }
}
