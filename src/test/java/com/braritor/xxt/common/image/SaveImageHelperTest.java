package com.braritor.xxt.common.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;

import com.braritor.xxt.common.constant.AppConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** A long-pressed photo is saved into the app's gallery folder and handed to the media scanner. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveImageHelperTest {

    @Test
    public void photoIsSavedToTheGalleryFolderAndScanned() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CommonImageLoader.init(app);
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File source = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(source)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File target = new File(AppConstant.PHOTO_SAVE_PATH, "saved.jpg");

        SaveImageHelper.save(app, source.getPath(), target.getPath());
        for (int i = 0; i < 200 && (ShadowToast.getLatestToast() == null || !target.exists()); i++) {
            SystemClock.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        System.err.println("DBG exists=" + target.exists() + " len=" + target.length() + " toasts=" + ShadowToast.shownToastCount());
        assertEquals("图片已保存在" + target.getParent(), ShadowToast.getTextOfLatestToast());
        Bitmap saved = BitmapFactory.decodeFile(target.getPath());
        assertEquals(64, saved.getWidth());
        assertTrue(Color.red(saved.getPixel(10, 10)) > 240 && Color.green(saved.getPixel(10, 10)) < 16);
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertTrue(scan.getData().getPath().endsWith("saved.jpg"));
    }
}
