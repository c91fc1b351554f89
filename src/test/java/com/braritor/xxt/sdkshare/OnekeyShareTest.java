/*
 * Robolectric tests of app sharing. The first test calls ShareSDKHelper.share, which shows a
 * platform chooser dialog, picks its SMS entry and expects a success toast. The second test shares
 * one OnekeyShare, set up with a title, text, image path and a content-customize callback, first
 * to SMS and then to WeChat Moments. A listener copies each platform's completion result into a
 * shared map so the test can check what each platform received. The assertions expect SMS to get a
 * link-extended text with no image, and Moments to get the unchanged content.
 */
package com.braritor.xxt.sdkshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.braritor.xxt.common.utils.ShareSDKHelper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Sharing the app: a platform menu, and each platform gets the content in its own form. */
@RunWith(RobolectricTestRunner.class)
public class OnekeyShareTest {

    /**
     * Result map of the most recent completed share, written only by the listener that shareTo
     * attaches.
     */
    private final HashMap<String, Object> mShared = new HashMap<>();

    /**
     * Attaches the capturing listener before calling oks.share, so a completion reported during
     * that call is already recorded.
     */
    private void shareTo(OnekeyShare oks, String name) {
        Platform platform = ShareSDK.getPlatform(name);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform p, int action, HashMap<String, Object> result) {
                // Clearing first keeps keys from an earlier platform, such as an emptied
                // imagePath, from surviving when a later result lacks them.
                mShared.clear();
                mShared.putAll(result);
            }
        });
        oks.share(platform);
    }

    @Test
    public void menuSharesToTheChosenPlatform() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareSDKHelper.init(activity);
        ShareSDKHelper.share(activity, "优校云分享", "https://app.example/dl/", null, "智慧教育平台");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The chooser is expected to hold exactly two entries, with SMS at index 1.
        assertEquals(2, dialog.getListView().getAdapter().getCount());
        assertEquals(ShortMessage.NAME, dialog.getListView().getAdapter().getItem(1));
        shadowOf(dialog).clickOnItem(1);
        // Running the queued main-thread work lets the share finish and post its toast before the
        // text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachPlatformGetsItsOwnFormOfTheContent() {
        // Only the SDK is initialised here; the activity is built but never set up, because no
        // dialog is shown in this test.
        ShareSDK.initSDK(Robolectric.buildActivity(Activity.class).get());
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle("优校云");
        oks.setText("家校互动");
        oks.setImagePath("/sdcard/logo.png");
        oks.setShareContentCustomizeCallback(new MyShareCustomizeCallbaack());

        shareTo(oks, ShortMessage.NAME);
        // SMS gets the text with a link appended right after it, and an empty image path.
        assertTrue(((String) mShared.get("text")).startsWith("家校互动https://"));
        assertEquals("", mShared.get("imagePath"));

        // The SMS change must not leak into the next share.
        shareTo(oks, WechatMoments.NAME);
        // Moments gets the title with the bracketed app name in front, while the text and image
        // are unchanged from what was set.
        assertEquals("【优校云】家校互动", mShared.get("title"));
        assertEquals("家校互动", mShared.get("text"));
        assertEquals("/sdcard/logo.png", mShared.get("imagePath"));
    }
}
