package com.seldaro.imagepicker.camera.util;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files the camera writes to external storage.
 */
public class FileUtil {
    private static final String TAG = "FileUtil";

    /**
     * Saves bitmap as a JPEG in the folder dir of external storage and returns its path, or "" when
     * it cannot be written.
     */
    public static String saveBitmap(String dir, Bitmap bitmap) {
        File folder = new File(Environment.getExternalStorageDirectory(), dir);
        File file = new File(folder, "picture_" + System.currentTimeMillis() + ".jpg");
        if (!folder.exists() && !folder.mkdirs()) {
            Log.e(TAG, "saveBitmap: cannot create " + folder);
            return "";
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.e(TAG, "saveBitmap: ", e);
            return "";
        }
    }

    /**
     * Deletes the file at path; true only when a file was there and is gone.
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        return file.isFile() && file.delete();
    }
}
