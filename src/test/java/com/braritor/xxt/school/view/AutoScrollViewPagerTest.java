/*
 * Checks AutoScrollViewPager's timer under Robolectric. A pager with a three-page adapter is
 * started with a 5000 ms interval, and the main looper's clock is advanced so the current page can
 * be read after each step.
 */
package com.braritor.xxt.school.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AutoScrollViewPagerTest {

    @Test
    public void turnsPagesAtTheIntervalAndWrapsToTheFirst() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AutoScrollViewPager pager = new AutoScrollViewPager(activity);
        activity.setContentView(pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View v = new View(container.getContext());
                container.addView(v);
                return v;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.startAutoScroll();
        pager.setInterval(5000);
        // At 4900 ms the first turn has not fired, so page 0 still shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertEquals(0, pager.getCurrentItem());
        // Turns fall at 5000, 10000 and 15000 ms, so reads at 9900, 14900 and 19900 ms see pages 1
        // and 2, then 0 after wrapping past the last of the three pages.
        int[] expected = {1, 2, 0};
        for (int page : expected) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
            assertEquals(page, pager.getCurrentItem());
        }
    }
}
