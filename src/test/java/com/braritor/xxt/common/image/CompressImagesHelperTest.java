/*
 * Tests CompressImagesHelper.compress and clearCacheFiles with JPEG files written under
 * AppConstant.SAVE_PATH. Native graphics mode makes Bitmap encoding and decoding produce real
 * pixels and real file sizes. One test checks that a large photo becomes a smaller, resized copy
 * in PATH_COMPRESSED_IMAGES while the original stays untouched. The other checks that a batch
 * holding a non-image returns null and leaves that folder empty.
 */
package com.braritor.xxt.common.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.braritor.xxt.common.constant.AppConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/** Photos are shrunk into the compressed-images folder before upload; the originals stay. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompressImagesHelperTest {

    /**
     * Writes a w by h JPEG of random opaque colours at quality 100 and returns its path.
     */
    private String photo(String name, int w, int h) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        int[] pixels = new int[w * h];
        // A fixed seed makes the image, and so the file sizes, the same on each run.
        Random random = new Random(1);
        for (int i = 0; i < pixels.length; i++) {
            // Random colours compress poorly, so the original is large and any shrinking shows in
            // the file size; the top byte keeps every pixel opaque.
            pixels[i] = 0xFF000000 | random.nextInt(0xFFFFFF);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        File file = new File(AppConstant.SAVE_PATH, name);
        // Creates SAVE_PATH if it does not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file.getPath();
    }

    @Test
    public void bigPhotoIsShrunkToACopyWithinTheLimits() throws Exception {
        String original = photo("big.jpg", 3000, 2000);
        long originalSize = new File(original).length();

        List<String> result = CompressImagesHelper.compress(Arrays.asList(original));

        assertEquals(1, result.size());
        File compressed = new File(result.get(0));
        assertTrue(compressed.getPath().startsWith(AppConstant.PATH_COMPRESSED_IMAGES));
        assertTrue(compressed.length() < originalSize);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the copy's dimensions, without decoding its pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(compressed.getPath(), options);
        // 3000 by 2000 scaled to 1080 wide keeps the 3:2 ratio: 2000 * 1080 / 3000 = 720.
        assertEquals(1080, options.outWidth);
        assertEquals(720, options.outHeight);
        // The original's size is unchanged, so the original was not overwritten.
        assertEquals(originalSize, new File(original).length());

        CompressImagesHelper.clearCacheFiles(result);
        assertFalse(compressed.exists());
    }

    @Test
    public void oneUnreadableFileFailsTheWholeBatchAndLeavesNoCopies() throws Exception {
        String good = photo("small.jpg", 200, 100);
        File notImage = new File(AppConstant.SAVE_PATH, "note.jpg");
        try (FileOutputStream out = new FileOutputStream(notImage)) {
            out.write("not an image".getBytes());
        }

        assertNull(CompressImagesHelper.compress(Arrays.asList(good, notImage.getPath())));
        String[] left = new File(AppConstant.PATH_COMPRESSED_IMAGES).list();
        // null means the folder was never made; either way, no copy remains.
        assertTrue(left == null || left.length == 0);
    }
}
