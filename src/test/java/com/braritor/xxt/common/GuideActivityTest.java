/*
 * Launches GuideActivity twice in one test. The first launch shows a four-page guide whose last
 * page leads to HomeActivity. The second launch finishes immediately and goes straight home. The
 * UserManager singleton is cleared only at the start, so the second launch sees what the first one
 * stored.
 */
package com.braritor.xxt.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.braritor.xxt.R;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.home.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The launcher: the guide pages on the first start, skipped on later starts. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void firstStartShowsGuideLaterStartSkipsIt() {
        ReflectionHelpers.setStaticField(UserManager.class, "userManager", null); // a new install's preferences
        ActivityController<GuideActivity> c = Robolectric.buildActivity(GuideActivity.class).setup();
        GuideActivity first = c.get();
        ViewPager pager = first.findViewById(R.id.guide_pager);
        // Four pages, so index 3 below is the last one.
        assertEquals(4, pager.getAdapter().getCount());
        assertFalse(first.isFinishing());
        pager.setCurrentItem(3); // the last page shows the way in
        assertEquals(View.VISIBLE, first.findViewById(R.id.guide_tv_go).getVisibility());
        first.findViewById(R.id.guide_tv_go).performClick();
        assertTrue(first.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        // The first screen is destroyed before the second launch, so the second is a separate
        // instance that depends only on what is stored.
        c.pause().stop().destroy();

        GuideActivity later = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // Finishing right after setup shows that the guide was skipped.
        assertTrue(later.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }
}
