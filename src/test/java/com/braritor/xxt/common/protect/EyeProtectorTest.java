/*
 * Drives EyeProtector with a 2 s period and a callback that shows an EyeProtectDialog, moving time
 * with Robolectric's main looper. The first test checks that the dialog appears only after the
 * period, on the resumed activity, with its time text and the window dimmed to half. It then
 * checks that the dialog comes back after a close and another start(). The second test checks that
 * recreating the activity while the dialog shows leaves no dialog fragment on the new activity.
 */
package com.braritor.xxt.common.protect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Looper;
import android.widget.TextView;

import com.braritor.xxt.R;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class EyeProtectorTest {

    @Test
    public void promptDialogShowsOnTheResumedActivityAfterTheSetTimeEachTime() {
        // The settings are chained on get() and take effect on init(); start() is called only once
        // an activity has resumed.
        EyeProtector.get().application(RuntimeEnvironment.getApplication()).time(2, TimeUnit.SECONDS)
                .addPromptCallback(collector -> new EyeProtectDialog(collector).showDialogFragment())
                .init();
        // setup() takes the activity to the resumed state, so it is the one the prompt appears on.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EyeProtector.get().start();

        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // 1900 ms is just short of the 2 s period, so no dialog exists yet; 200 ms more passes the
        // period.
        looper.idleFor(Duration.ofMillis(1900));
        assertNull(activity.getFragmentManager().findFragmentByTag("EYE_PROTECT_TAG"));
        looper.idleFor(Duration.ofMillis(200));
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("EYE_PROTECT_TAG");
        assertTrue(dialog.getDialog().isShowing());
        assertEquals("01:00", ((TextView) dialog.getDialog().findViewById(R.id.eye_protect_tv_time)).getText().toString());
        // The window's alpha is compared exactly with 0.5.
        assertEquals(0.5f, activity.getWindow().getAttributes().alpha, 0f);

        dialog.getDialog().findViewById(R.id.eye_protect_iv_close).performClick(); // 关闭, then a later prompt
        // Lets the close finish before the timer is started again.
        looper.idle();
        EyeProtector.get().start();
        // 2100 ms covers a full new period counted from the second start().
        looper.idleFor(Duration.ofMillis(2100));
        dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("EYE_PROTECT_TAG");
        assertTrue(dialog.getDialog().isShowing());
    }

    @Test
    public void promptDialogShownWhileTheActivityIsRecreatedClosesOnTheNewActivity() {
        EyeProtector.get().application(RuntimeEnvironment.getApplication()).time(2, TimeUnit.SECONDS)
                .addPromptCallback(collector -> new EyeProtectDialog(collector).showDialogFragment())
                .init();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        EyeProtector.get().start();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.idleFor(Duration.ofMillis(2100));
        DialogFragment dialog = (DialogFragment) controller.get().getFragmentManager().findFragmentByTag("EYE_PROTECT_TAG");
        assertTrue(dialog.getDialog().isShowing());

        // recreate() destroys and rebuilds the activity, as a configuration change would.
        controller.recreate(); // rotation
        looper.idle();
        assertNull(controller.get().getFragmentManager().findFragmentByTag("EYE_PROTECT_TAG"));
    }
}
