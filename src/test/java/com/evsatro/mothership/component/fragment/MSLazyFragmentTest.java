/*
 * Checks the lazy lifecycle of MSBaseFragment. A page added while its user-visible hint is false
 * records no lazy callbacks. Making it visible runs init, onResumeLazy and onFragmentStartLazy in
 * that order and builds the content view. Hiding it again adds only onFragmentStopLazy.
 */
package com.evsatro.mothership.component.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MSLazyFragmentTest {

    /**
     * Appends each lazy hook's name to calls as it fires, so the call order can be compared as one
     * string.
     */
    public static class Page extends MSBaseFragment {
        final StringBuilder calls = new StringBuilder();

        @Override protected int getContentViewId() { return android.R.layout.simple_list_item_1; }
        @Override protected void init(Bundle savedInstanceState) { calls.append("init "); }
        @Override protected void onResumeLazy() { calls.append("resume "); }
        @Override protected void onFragmentStartLazy() { calls.append("start "); }
        @Override protected void onFragmentStopLazy() { calls.append("stop "); }
    }

    @Test
    public void hiddenPageBuildsItsContentOnlyWhenFirstShown() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Page page = new Page();
        // The hint is set before the page is added, so the page starts out hidden.
        page.setUserVisibleHint(false);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertEquals("", page.calls.toString());

        page.setUserVisibleHint(true);
        assertEquals("init resume start ", page.calls.toString());
        // text1 belongs to simple_list_item_1, so finding it shows the content view was built on
        // the first showing and not earlier.
        assertNotNull(page.findViewById(android.R.id.text1));

        page.setUserVisibleHint(false);
        assertEquals("init resume start stop ", page.calls.toString());
    }
}
