/*
 * Checks a parent's received school messages as shown by SchMessageMainActivity. The single test
 * waits for three rows and compares their texts and view types. It then taps a row and waits for
 * the server store to record the read, builds the detail activity from the started intent and
 * checks its photo URLs. It ends by calling the fragment's load-more directly.
 */
package com.braritor.xxt.mine.message.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.braritor.xxt.R;
import com.braritor.xxt.clazz.homework.HomeworkTestBase;
import com.braritor.xxt.mine.message.detail.SchMessageDetailsActivity;
import com.braritor.xxt.mine.message.main.SchMessageMainActivity;
import com.evsatro.mothership.view.recycler.MultiRecyclerViewLayout;
import com.seldaro.imagepicker.chosen.ChosenPhotoFragment;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A parent's received school messages from the mine tab's entry, a tap, the detail and load-more. */
@RunWith(RobolectricTestRunner.class)
public class CommonReceivedFragmentTest extends HomeworkTestBase {

    @Before
    public void setUp() throws Exception {
        // Logs in as st1 before each test; the three rows and envelope en3 used below belong to
        // that user.
        login("st1");
    }

    /**
     * Drains the main looper and sleeps 10 ms per round for up to 1500 rounds. A timeout is
     * silent, so the assertion after each call is what reports it.
     */
    static void until(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void parentSeesNewestFirstWithUnreadMarksAndATapReadsTheMessageAndShowsItsPhotos() throws Exception {
        FragmentActivity a = Robolectric.setupActivity(SchMessageMainActivity.class);
        // The list is found on the activity itself; for this user the container holds
        // CommonReceivedFragment directly, as the cast further down relies on.
        MultiRecyclerViewLayout layout = a.findViewById(R.id.received_mrvl_list);
        RecyclerView rv = layout.getMultiRecyclerView();
        until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3 && rv.findViewHolderForAdapterPosition(2) != null);
        String[] texts = new String[3];
        int[] types = new int[3];
        for (int i = 0; i < 3; i++) {
            texts[i] = ((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.msg_common_tv_detail)).getText().toString();
            types[i] = rv.getAdapter().getItemViewType(i);
        }
        assertEquals("合唱团周五下午排练，请带好歌谱。", texts[0]);
        assertEquals("本周五下午3点召开家长会，请各位家长准时参加。", texts[2]);
        // Types 0, 0 and 1 mark the first two rows unread and the last one read; after a tap, row
        // 1 turns to type 1.
        assertEquals("[0, 0, 1]", Arrays.toString(types));

        // The row's view type changes at once on click, but envelope en3 reaches status 2 in the
        // store only once the request completes, hence the wait.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(1, rv.getAdapter().getItemViewType(1));
        until(() -> "2".equals(server.store.find("envelopes", "id", "en3").get("status").getAsString()));
        assertEquals("2", server.store.find("envelopes", "id", "en3").get("status").getAsString());

        Intent next = shadowOf(a).getNextStartedActivity();
        FragmentActivity d = Robolectric.buildActivity(SchMessageDetailsActivity.class, next).setup().get();
        until(() -> d.getSupportFragmentManager().findFragmentById(R.id.detail_fl_photos) != null);
        ChosenPhotoFragment photos = (ChosenPhotoFragment) d.getSupportFragmentManager().findFragmentById(R.id.detail_fl_photos);
        // The expected URLs are built from server.url(), so they follow whatever base url the
        // server was given.
        assertEquals(Arrays.asList(server.url() + "/files/msg/msg2_1.png", server.url() + "/files/msg/msg2_2.png"),
                photos.getChosenPhotoList());

        // Load-more reads the next page from the database alone (no network list to store).
        CommonReceivedFragment f = (CommonReceivedFragment) a.getSupportFragmentManager().findFragmentById(R.id.fake_fl_container);
        // The call must add exactly one row to the three already shown.
        f.doLoreMore(2, 2);
        until(() -> rv.getAdapter().getItemCount() == 4);
        assertEquals(4, rv.getAdapter().getItemCount());
    }
}
