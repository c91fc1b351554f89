/*
 * Opens LongClickToSaveImageActivity on two homework image URLs served by the SchoolServer,
 * starting at index 1. It then long-presses to bring up the save popup, taps save, and waits for
 * the success toast and a new file in SAVE_PATH.
 */
package com.braritor.xxt.clazz.homework.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.braritor.xxt.R;
import com.braritor.xxt.clazz.homework.HomeworkTestBase;
import com.braritor.xxt.common.constant.AppConstant;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A homework photo opened from its grid: the title counts pages, a long press offers saving, which writes the file. */
@RunWith(RobolectricTestRunner.class)
public class LongClickToSaveImageActivityTest extends HomeworkTestBase {

    @Test
    public void longPressSavesTheShownImage() throws Exception {
        // Write permission is granted up front, so saving does not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ArrayList<String> urls = new ArrayList<>(Arrays.asList(server.url() + "/files/homework/hw1_1.png",
                server.url() + "/files/homework/hw1_2.png"));
        // A plain activity serves only as the starter whose intent is captured.
        android.app.Activity from = Robolectric.setupActivity(android.app.Activity.class);
        LongClickToSaveImageActivity.startActivity(from, urls, 1);
        Intent i = shadowOf(from).getNextStartedActivity();
        LongClickToSaveImageActivity a = Robolectric.buildActivity(LongClickToSaveImageActivity.class, i).setup().get();
        // Index 1 of two images reads as page 2 of 2.
        assertEquals("2 / 2", ((TextView) a.findViewById(R.id.titlebar_tv_title)).getText().toString());

        // list() returns null when the directory does not exist yet, which counts as 0 files.
        int before = new File(AppConstant.SAVE_PATH).list() == null ? 0 : new File(AppConstant.SAVE_PATH).list().length;
        a.onItemLongClick(1);
        // Runs the main-thread work posted by the long press, so the popup exists before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pw.getContentView().findViewById(R.id.action_tv_save).performClick();
        // Polls for the toast text, for up to about 20 s.
        waitFor(() -> "保存成功!".equals(ShadowToast.getTextOfLatestToast()));
        // At least one new file in the directory shows the image was written.
        assertTrue(new File(AppConstant.SAVE_PATH).list().length > before);
    }
}
