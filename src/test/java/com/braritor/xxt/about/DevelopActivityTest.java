/*
 * Checks that each link on the developer page starts the web-view activity with the right title,
 * and that the URL it carries is answered as HTML by the local SchoolServer. Each test starts a
 * fresh server in setUp, points both host constants at it, and stops it in tearDown. The page
 * helper checks the launched Intent first, then fetches its URL over a plain HttpURLConnection.
 */
package com.braritor.xxt.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.braritor.xxt.R;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.web.CommonWebViewProgressActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.SchoolServer;

/** The developer page opens the policy and account pages, which the server answers as HTML. */
@RunWith(RobolectricTestRunner.class)
public class DevelopActivityTest {

    private SchoolServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = SchoolServer.start();
        // Both host constants are static fields, so every request the activity builds, plain or
        // secure, goes to this server until they are reassigned.
        AppConstant.HOST_URL = AppConstant.HOST_SEC_URL = mServer.url();
    }

    @After
    public void tearDown() throws Exception {
        mServer.stop();
    }

    private static String page(Intent intent, String title) throws Exception {
        assertEquals(CommonWebViewProgressActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("title"));
        // The url extra is fetched directly. The content type only has to begin with text/html, so
        // a charset suffix still passes.
        HttpURLConnection c = (HttpURLConnection) new URL(intent.getStringExtra("url")).openConnection();
        assertTrue(c.getContentType().startsWith("text/html"));
        try (InputStream in = c.getInputStream()) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // body as one token. An empty body would throw NoSuchElementException.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    @Test
    public void opensPolicyAndAccountPages() throws Exception {
        DevelopActivity a = Robolectric.buildActivity(DevelopActivity.class).setup().get();
        a.findViewById(R.id.develop_tv_policy).performClick();
        // getNextStartedActivity takes and removes the next recorded Intent, so each click is
        // checked against the Intent it caused.
        String policy = page(shadowOf(a).getNextStartedActivity(), "使用条款和隐私政策");
        assertTrue(policy.contains("<title>使用条款和隐私政策</title>"));
        shadowOf(android.os.Looper.getMainLooper()).idle(); // lets the debounced clicks through again
        a.findViewById(R.id.develop_tv_account).performClick();
        String account = page(shadowOf(a).getNextStartedActivity(), "关于用户账号注销说明");
        assertTrue(account.contains("注销"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
