/*
 * Tests load-more in MultiRecyclerViewLayout, which wraps a MultiRecyclerView fed by 50 rows of
 * fixed height. A listener records each callback. After a pre-refresh and refresh finish, reaching
 * the bottom and nudging further yields a single onLoadMore. After onLoadMoreFinish(false),
 * leaving the bottom and coming back does not load again.
 */
package com.evsatro.mothership.view.recycler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MultiRecyclerViewLayoutTest {

    @Test
    public void reachingTheBottomLoadsMoreOnceUntilAShortPageEndsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // 50 rows of 100 px give 5000 px of content, far more than the 800 px viewport, so the
        // list can scroll.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                TextView view = new TextView(parent.getContext());
                view.setHeight(100);
                return new RecyclerView.ViewHolder(view) { };
            }
            @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
            @Override public int getItemCount() { return 50; }
        };
        MultiRecyclerView list = new MultiRecyclerView.Builder(activity).adapter(adapter).build();
        MultiRecyclerViewLayout layout = new MultiRecyclerViewLayout(activity);
        final StringBuilder calls = new StringBuilder();
        layout.initialize(list);
        layout.setListener(new MultiRecyclerViewLayout.MultiRecycleViewListener() {
            @Override public void preRefresh() { calls.append("pre "); }
            @Override public void onRefresh() { calls.append("refresh "); }
            @Override public void onLoadMore() { calls.append("more "); }
        });
        // An explicit 480 by 800 size gives the layout real bounds, and idling the looper lets the
        // first layout pass run.
        activity.setContentView(layout, new ViewGroup.LayoutParams(480, 800));
        shadowOf(Looper.getMainLooper()).idle();

        // Of this pair, only preRefresh is expected to be recorded; onRefresh never appears in
        // calls.
        layout.beginPreRefresh();
        layout.onRefreshFinish(true);
        // The huge offset is clamped at the bottom. The extra 10 px while already at the bottom
        // must not start a second load.
        list.scrollBy(0, 100000);
        list.scrollBy(0, 10);
        assertEquals("pre more ", calls.toString());

        // false is the short-page case named in the test, after which leaving and reaching the
        // bottom again must not call onLoadMore.
        layout.onLoadMoreFinish(false);
        list.scrollBy(0, -100);
        list.scrollBy(0, 100);
        assertEquals("pre more ", calls.toString());
    }
}
