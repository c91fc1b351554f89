/*
 * Runs an image tap from an article page through JavaScriptBridge.onClickImageUrl into
 * ShowImageActivity, then saves the image twice with a long press and the dialog's first item. The
 * server field and waitFor come from HomeworkTestBase. The photo folder is emptied and removed
 * first, and each round checks the toast and that one more file sits in the folder.
 */
package com.braritor.xxt.common.web.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import com.braritor.xxt.clazz.homework.HomeworkTestBase;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.web.javascript.JavaScriptBridge;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** An article's image tapped in the page: a long press and 保存图片 save it, also when the photo folder is not there yet. */
@RunWith(RobolectricTestRunner.class)
public class ShowImageActivityTest extends HomeworkTestBase {

    @Test
    public void eachSaveWritesAFileIntoANewPhotoFolder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Saving writes to external storage, so the permission is granted first.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File folder = new File(AppConstant.PHOTO_SAVE_PATH);
        File[] left = folder.listFiles();
        // listFiles returns null when the folder is missing; the files are deleted first because
        // deleting a non-empty folder fails.
        if (left != null) for (File f : left) f.delete();
        folder.delete(); // a fresh device: no photo folder yet
        new JavaScriptBridge(app).onClickImageUrl(server.url() + "/files/pc/pc1_1.png");
        ShowImageActivity page = Robolectric.buildActivity(ShowImageActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        View image = ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);

        for (int saved = 1; saved <= 2; saved++) {
            // Both are reset each round, so the waits below see only this round's dialog and
            // toast.
            ShadowToast.reset();
            ShadowDialog.reset();
            // waitFor repeats the long press until it reports that the press was handled.
            waitFor(image::performLongClick); // once the image has loaded
            waitFor(() -> ShadowDialog.getLatestDialog() != null);
            // Item 0 is the save entry.
            shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("图片已保存到 " + AppConstant.PHOTO_SAVE_PATH));
            // The second save adds a file instead of overwriting the first, so the count equals
            // the round number.
            assertEquals(saved, folder.list().length);
        }
        // No saved file is empty.
        for (File f : folder.listFiles()) assertTrue(f.length() > 0);
    }
}
