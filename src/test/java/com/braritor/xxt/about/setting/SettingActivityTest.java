/*
 * Checks the settings screen against real files and stored preferences. It covers the cache label
 * after files are written into the app's cache and files folders, cleaning, the audio switch
 * stored through CommonSettingManager, the installed version label, and the new-version dot when
 * the SchoolServer reports a higher version. The label and the dot are awaited by polling the main
 * looper, because they change only after posted work runs.
 */
package com.braritor.xxt.about.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.braritor.xxt.R;
import com.braritor.xxt.clazz.homework.HomeworkTestBase;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.dao.CommonSettingManager;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.SchoolServer;

/** Settings: the cache size is shown and cleaning empties the app's folders; the audio switch is kept. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Creates a file of the given number of zero bytes, making parent folders first so names like
     * img/a.bin work.
     */
    private static void fill(File dir, String name, int bytes) throws Exception {
        File f = new File(dir, name);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[bytes]);
        }
    }

    /**
     * Polls up to 200 times, 20 ms apart, about 4 seconds. It then asserts, so a timeout fails
     * with the text actually shown.
     */
    private static void waitFor(TextView view, String text) throws Exception {
        for (int i = 0; i < 200 && !text.equals(view.getText().toString()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(text, view.getText().toString());
    }

    @Test
    public void showsTheCacheSizeAndCleansIt() throws Exception {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        fill(app.getCacheDir(), "img/a.bin", 1536);
        fill(app.getFilesDir(), "b.bin", 1024 * 1024);
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView cache = (TextView) a.findViewById(R.id.setting_tv_cache_num);
        // Counting both files gives 1048576 + 1536 = 1050112 bytes, about 1.0015 MB, shown as
        // 1.00MB with two decimals.
        waitFor(cache, "1.00MB");

        a.findViewById(R.id.setting_rl_clean).performClick();
        waitFor(cache, "0B");
        assertFalse(new File(app.getFilesDir(), "b.bin").exists());
        // Cleaning removes the files, but the cache folder itself must still exist afterwards.
        assertTrue(app.getCacheDir().exists());
        shadowOf(Looper.getMainLooper()).idle(); // butterknife's debounce is static: let it re-enable
    }

    @Test
    public void audioSwitchIsStored() {
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Switch audio = (Switch) a.findViewById(R.id.setting_s_audio);
        // Whatever value is stored becomes the baseline, so the check passes from either starting
        // state.
        boolean before = CommonSettingManager.getInstance(a).isPlayAudioInCall();
        assertEquals(before, audio.isChecked());
        audio.performClick();
        assertEquals(!before, CommonSettingManager.getInstance(a).isPlayAudioInCall());
        // The installed version is 2.3.7; the next test compares against it.
        assertEquals("2.3.7", ((TextView) a.findViewById(R.id.setting_tv_current_version)).getText().toString());
    }

    @Test
    public void aVersionWithATwoDigitPartIsNewer() throws Exception {
        SchoolServer server = SchoolServer.start();
        // This class has no setUp to reset the static host constants, so they are saved here and
        // restored in finally.
        String host = AppConstant.HOST_URL, sec = AppConstant.HOST_SEC_URL;
        try {
            AppConstant.HOST_URL = AppConstant.HOST_SEC_URL = server.url();
            // Compared part by part as numbers, 10 is greater than 3, so 2.10.0 is newer than
            // 2.3.7. A plain string comparison would call it older, because "1" sorts before "3".
            server.store.find("versions", "device", "1").addProperty("version", "2.10.0"); // installed: 2.3.7
            SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
            View dot = a.findViewById(R.id.setting_iv_new_point);
            HomeworkTestBase.waitFor(() -> dot.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, dot.getVisibility());
        } finally {
            AppConstant.HOST_URL = host;
            AppConstant.HOST_SEC_URL = sec;
            server.stop();
        }
    }
}
