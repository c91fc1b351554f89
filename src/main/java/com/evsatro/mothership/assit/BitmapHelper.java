/*
 * Converts a Drawable to a Bitmap and writes a Bitmap to a file, choosing the format from the
 * extension.
 */
package com.evsatro.mothership.assit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapHelper {

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            // Returns the drawable's own bitmap, not a copy, so recycling the result affects the
            // drawable.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Intrinsic size is -1 for drawables without one, such as a plain color, so it is raised
        // to 1 to keep createBitmap from rejecting it.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Writes the bitmap to path, as PNG when the path ends in ".png", otherwise as JPEG, making
     * the folder first when it is missing.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        File folder = new File(path).getParentFile();
        if (folder != null) folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            // Quality 100 matters only for JPEG, since PNG ignores it; a failed mkdirs shows up as
            // an IOException from the stream and yields false.
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
