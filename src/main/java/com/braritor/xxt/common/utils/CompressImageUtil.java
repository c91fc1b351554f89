/*
 * Reads only the image bounds first, then picks a power-of-two sample size. It decodes at that
 * size and, if the result is still over the limits, scales it down exactly. The result is written
 * to a new, uniquely named JPEG. Each failure returns null and deletes any partly written output,
 * and the decoded bitmap is recycled on every path after decoding.
 */
package com.braritor.xxt.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.braritor.xxt.common.constant.AppConstant;
import com.evsatro.mothership.utils.io.FileUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 上传前压缩图片:先按 2 的幂采样解码,再缩放到长边不超过 1280、短边不超过 720,以 JPEG 质量 80 写入
 * {@link AppConstant#PATH_COMPRESSED_IMAGES} 下的新文件;原图不动,压缩出的文件用完由调用者删除
 */
public class CompressImageUtil {

    private static final int MAX_LONG_SIDE = 1280;
    private static final int MAX_SHORT_SIDE = 720;
    private static final int QUALITY = 80;
    /**
     * Added to the file name so two compressions in the same millisecond still get distinct paths.
     */
    private static final AtomicInteger COUNT = new AtomicInteger();

    /**
     * @param path 原图的路径
     * @return 压缩后文件的路径;原图无法解码或写入失败时为 null
     */
    public static String compressForSelect(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A bounds-only decode that can't read the file as an image leaves non-positive
        // dimensions, so this stops before any pixels are decoded.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int longSide = Math.max(options.outWidth, options.outHeight);
        int shortSide = Math.min(options.outWidth, options.outHeight);
        int sampleSize = 1;
        // Keeps doubling while half again would still reach either limit, using integer division.
        // Example with 4000x3000: at sample 1, 4000/2=2000 is at least 1280, so go to 2. At 2,
        // 3000/4=750 is at least 720, so go to 4. At 4, 500 and 375 are both below, so the sample
        // is 4 and the decode is about 1000x750.
        while (longSide / (sampleSize * 2) >= MAX_LONG_SIDE || shortSide / (sampleSize * 2) >= MAX_SHORT_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        // Checks the long side against 1280 and the short side against 720 whatever the
        // orientation, and takes the tighter ratio. For 1000x750 this is min(1.28, 0.96)=0.96,
        // which gives 960x720.
        float scale = Math.min((float) MAX_LONG_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()),
                (float) MAX_SHORT_SIDE / Math.min(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1) {
            // Math.max(1, …) stops a very thin image from rounding to a zero size, which
            // createScaledBitmap rejects.
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            // The unscaled bitmap is freed at once, since only the scaled one is written.
            bitmap.recycle();
            bitmap = scaled;
        }
        String outPath = AppConstant.PATH_COMPRESSED_IMAGES + System.currentTimeMillis() + "_"
                + COUNT.incrementAndGet() + ".jpg";
        FileUtil.createFile(outPath);
        try (FileOutputStream out = new FileOutputStream(outPath)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out)) {
                FileUtil.deleteFile(outPath);
                return null;
            }
        } catch (IOException e) {
            FileUtil.deleteFile(outPath);
            return null;
        } finally {
            // Runs on success and on both failure returns, so the bitmap is recycled exactly once.
            bitmap.recycle();
        }
        return outPath;
    }
}
