/*
 * Checks CommonWebViewProgressActivity as it is started through its static startActivity. The
 * intent that the helper fires from a host activity is captured and used to build the page. The
 * page must load the URL into its WebView, show the title, and finish when the title bar's left
 * button is clicked.
 */
package com.braritor.xxt.common.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.braritor.xxt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonWebViewProgressActivityTest {

    @Test
    public void opensItsUrlUnderItsTitleAndBackCloses() {
        Activity host = Robolectric.setupActivity(Activity.class);
        CommonWebViewProgressActivity.startActivity(host, "学习园地", "http://127.0.0.1/park/index.html");
        // The shadow records the intent instead of launching it, so the intent is taken here and
        // reused to build the page.
        Intent intent = shadowOf(host).getNextStartedActivity();
        CommonWebViewProgressActivity page = Robolectric.buildActivity(CommonWebViewProgressActivity.class, intent).setup().get();

        // Robolectric's WebView shadow records the last URL instead of loading it, so no network
        // is touched.
        assertEquals("http://127.0.0.1/park/index.html", shadowOf(page.getWebView()).getLastLoadedUrl());
        assertEquals("学习园地", ((TextView) page.findViewById(R.id.titlebar_tv_title)).getText().toString());
        page.findViewById(R.id.titlebar_btn_left).performClick();
        assertTrue(page.isFinishing());
    }
}
