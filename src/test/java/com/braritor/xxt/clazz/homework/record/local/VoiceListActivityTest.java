/*
 * Checks the local voice list page. Three empty files go into the app's voice folder, dated one
 * minute, two minutes and eight days back. Each file is registered with ShadowMediaPlayer as
 * lasting 3000 ms. The page starts with an empty selection and a maximum of 1, and by the first
 * check the eight-day-old file is gone. A first tap selects a voice and updates the count, a
 * second tap is refused with a toast, and finishing returns RESULT_OK with one VoiceBean under the
 * same extra key.
 */
package com.braritor.xxt.clazz.homework.record.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.braritor.xxt.R;
import com.braritor.xxt.clazz.homework.HomeworkTestBase;
import com.braritor.xxt.clazz.homework.record.Constants;
import com.braritor.xxt.clazz.homework.record.VoiceBean;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The local voice list: voices older than a week are deleted, one may be chosen (max 1) and handed back. */
@RunWith(RobolectricTestRunner.class)
public class VoiceListActivityTest extends HomeworkTestBase {

    /**
     * Creates an empty file whose last-modified time lies age milliseconds in the past. It tells
     * ShadowMediaPlayer that this path plays for 3000 ms with no preparation delay, so the page
     * can read a duration without real audio.
     */
    private static File voice(File dir, String name, long age) throws Exception {
        File f = new File(dir, name);
        f.createNewFile();
        f.setLastModified(System.currentTimeMillis() - age);
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getAbsolutePath()),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0));
        return f;
    }

    @Test
    public void oldVoicesGoAndOneIsChosen() throws Exception {
        login(null);
        File dir = new File(Constants.getVoicePath(RuntimeEnvironment.getApplication()));
        dir.mkdirs();
        voice(dir, "3_a.amr", 60_000);
        voice(dir, "5_b.mp3", 120_000);
        // 8 × 24 × 3600 × 1000 ms is eight days, older than a week; the L makes the product a
        // long.
        File old = voice(dir, "9_c.amr", 8L * 24 * 3600 * 1000);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), VoiceListActivity.class)
                .putParcelableArrayListExtra("KEY_SELECTED_VOICE", new ArrayList<>()).putExtra("KEY_MAX_SIZE", 1);
        VoiceListActivity a = Robolectric.buildActivity(VoiceListActivity.class, i).setup().get();
        RecyclerView rv = a.findViewById(R.id.activity_voice_list_rv_list);
        // The first tap selects one voice; with KEY_MAX_SIZE at 1, the tap on the next row must be
        // refused.
        row(rv, 2, 0).performClick();
        assertFalse(old.exists());
        assertEquals("已选1段音频", ((TextView) a.findViewById(R.id.activity_voice_list_tv_count)).getText().toString());
        row(rv, 2, 1).performClick();
        assertEquals("最多只能选择1个语音", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.activity_voice_list_tv_finish).performClick();
        // Finish hands the selection back through setResult under KEY_SELECTED_VOICE.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        ArrayList<VoiceBean> chosen = shadowOf(a).getResultIntent().getParcelableArrayListExtra("KEY_SELECTED_VOICE");
        assertEquals(1, chosen.size());
    }
}
