/*
 * Drives the school life album screen under Robolectric against a SchoolServer started for each
 * test. Both host constants point at that server, and school s1 is set before each test. The
 * rows() helper alternates main-looper idling with short sleeps until the first shown list holds
 * the expected count and its last row has been laid out. The test then clicks through the album
 * list, the photo grid and the photo page, building each next activity from the intent the
 * previous one fired.
 */
package com.braritor.xxt.album.schlife.album;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braritor.xxt.R;
import com.braritor.xxt.album.common.page.PhotoPageActivity;
import com.braritor.xxt.album.schlife.grid.SchLifePhotoGridActivity;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.dao.SchoolInfoManager;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.SchoolServer;

/** The school life albums, newest first, and the photos of one opened from the grid. */
@RunWith(RobolectricTestRunner.class)
public class SchoolLifeActivityTest {
    /**
     * A fresh server per test, started in setUp and stopped in tearDown, so no state carries
     * between tests.
     */
    private SchoolServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = SchoolServer.start();
        // Both constants take the same URL, so a request built from either host reaches this
        // server.
        AppConstant.HOST_URL = AppConstant.HOST_SEC_URL = mServer.url();
        // Sets the current school before any activity starts, so the album request has a school to
        // ask for.
        SchoolInfoManager.getInstance(RuntimeEnvironment.getApplication()).setSchoolInfo("s1", "实验小学");
    }

    @After
    public void tearDown() throws Exception {
        mServer.stop();
    }

    /** The first list on screen once it shows count laid-out rows. */
    private static RecyclerView rows(Activity a, int count) throws InterruptedException {
        RecyclerView rv = null;
        // Stops after 300 polls or after five ready polls in a row. steady drops back to 0 on any
        // miss, so a list that is ready once and then replaced does not pass.
        for (int i = 0, steady = 0; i < 300 && steady < 5; i++) {
            // idleFor moves Robolectric's clock 20 ms and runs the main-thread tasks that fall
            // due. The real sleep gives background network threads time to deliver.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
            rv = find(a.getWindow().getDecorView());
            // Requiring a holder at the last position means every row is laid out, not only
            // counted. For count 2 that is position 1.
            boolean ready = rv != null && rv.getAdapter().getItemCount() == count
                    && rv.findViewHolderForAdapterPosition(count - 1) != null;
            steady = ready ? steady + 1 : 0;
        }
        // If the list never settled, this reports the count that was seen.
        assertEquals(count, rv.getAdapter().getItemCount());
        return rv;
    }

    /**
     * Depth-first search for the first shown RecyclerView that has an adapter, so hidden lists and
     * lists still without an adapter are skipped.
     */
    private static RecyclerView find(View v) {
        if (v instanceof RecyclerView && v.isShown() && ((RecyclerView) v).getAdapter() != null) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView rv = find(((ViewGroup) v).getChildAt(i));
                if (rv != null) {
                    return rv;
                }
            }
        }
        return null;
    }

    @Test
    public void albumsListAndOpenTheirPhotos() throws Exception {
        Activity a = Robolectric.setupActivity(SchoolLifeActivity.class);
        RecyclerView albums = rows(a, 2);
        // Rows are read through their view holders, which exist only because rows() waited for
        // layout.
        View first = albums.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("读书节", ((TextView) first.findViewById(R.id.item_album_name)).getText().toString());
        View second = albums.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("3 张", ((TextView) second.findViewById(R.id.item_album_count)).getText().toString());

        // Robolectric records the started intent instead of launching it, so the grid is built
        // from it by hand.
        second.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SchLifePhotoGridActivity.class.getName(), next.getComponent().getClassName());
        Activity grid = Robolectric.buildActivity(SchLifePhotoGridActivity.class, next).setup().get();
        // The grid's title carries the name of the album that was clicked, the second one.
        assertEquals("秋季运动会", ((TextView) grid.findViewById(R.id.titlebar_tv_title)).getText().toString());
        // The clicked album has three photos. Clicking the first photo starts the photo page.
        rows(grid, 3).findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity page = Robolectric.buildActivity(PhotoPageActivity.class, shadowOf(grid).getNextStartedActivity()).setup().get();
        assertEquals(View.GONE, page.findViewById(R.id.photo_pager_iv_delete).getVisibility()); // not deletable here
    }
}
