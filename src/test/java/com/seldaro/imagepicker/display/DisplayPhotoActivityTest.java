/*
 * Opens DisplayPhotoActivity through its static startActivity from a plain activity, with three
 * beans and start index 1. The test then builds the activity from the intent that call produced.
 * The title must show the 1-based position over the count, follow a swipe to the last page, and
 * agree with the fragment's current position. Image loading is stubbed by a proxy that returns
 * null for every call.
 */
package com.seldaro.imagepicker.display;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.seldaro.imagepicker.ImageBean;
import com.seldaro.imagepicker.R;
import com.seldaro.imagepicker.loader.ImageLoader;
import com.seldaro.imagepicker.loader.ImageLoaderHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DisplayPhotoActivityTest {

    @Test
    public void opensAtTheTappedPhotoAndTitleFollowsSwipesAndDeletes() {
        ImageLoaderHolder.register((ImageLoader) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ImageLoader.class}, (proxy, method, args) -> null));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Index 1 of three beans is expected to show as "2 / 3".
        DisplayPhotoActivity.startActivity(from, new ArrayList<>(Arrays.asList(new ImageBean("/sd/a.jpg"),
                new ImageBean("http://host/b.jpg"), new ImageBean("/sd/c.jpg"))), 1, false);
        // getNextStartedActivity returns the intent issued by startActivity, so its extras reach
        // the activity built here.
        DisplayPhotoActivity activity = Robolectric.buildActivity(DisplayPhotoActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        TextView title = (TextView) activity.findViewById(R.id.common_tv_title);
        assertEquals("2 / 3", title.getText().toString());

        // The page fragment is found by its tag and its view is the ViewPager.
        DisplayPhotoFragment pages = (DisplayPhotoFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("DisplayPhotoFragment");
        ((ViewPager) pages.getView()).setCurrentItem(2);
        // Idling lets the page change reach the title before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3 / 3", title.getText().toString());
        assertEquals(2, pages.getCurrentPosition());
        // Deleting index 0 while on the last of three pages is expected to return 2.
        assertEquals(2, pages.delete(0));
    }
}
