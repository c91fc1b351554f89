/*
 * Turns the pager one page forward on a repeating timer posted to the view; startAutoScroll arms
 * it, detaching pauses it, and attaching again resumes it while the flag stays set.
 */
package com.braritor.xxt.school.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager that turns to the next page every interval once startAutoScroll is called,
 * going back to the first page after the last one.
 */
public class AutoScrollViewPager extends ViewPager {
    private long mInterval = 1500;
    private boolean mAutoScroll;

    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            int count = adapter == null ? 0 : adapter.getCount();
            // With 0 or 1 page nothing moves, but the task still reposts itself and keeps polling.
            if (count > 1) {
                int next = getCurrentItem() + 1;
                // The wrap jumps without animation: with 3 pages, from page 2 next is 3, so the
                // pager goes to page 0 with smooth scroll false.
                setCurrentItem(next >= count ? 0 : next, next < count);
            }
            postDelayed(this, mInterval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        mAutoScroll = true;
        // Removing first keeps repeated calls from running two timers at once.
        removeCallbacks(mScrollTask);
        postDelayed(mScrollTask, mInterval);
    }

    public void setInterval(long interval) {
        mInterval = interval;
        if (mAutoScroll) {
            startAutoScroll();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAutoScroll) {
            startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mScrollTask);
        super.onDetachedFromWindow();
    }
}
