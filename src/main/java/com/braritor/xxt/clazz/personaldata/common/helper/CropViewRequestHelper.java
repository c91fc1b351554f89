/*
 * Crops the current selection of a CropView into a Bitmap and writes it to a file with a chosen
 * compression format and quality. Settings are chained through quality and format before into is
 * called, and into reports success as a boolean.
 */
package com.braritor.xxt.clazz.personaldata.common.helper;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.lyft.android.scissors.CropView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class CropViewRequestHelper {

    private final CropView cropView;
    /**
     * Defaults to 0 when quality is not called; the value goes to Bitmap.compress unchanged.
     */
    private int quality;
    private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    private static final String TAG = CropViewRequestHelper.class.getSimpleName();

    public CropViewRequestHelper(CropView cropView) {
        this.cropView = cropView;
    }

    public CropViewRequestHelper quality(int quality) {
        this.quality = quality;
        return this;
    }

    /**
     * Choose the compress format
     *
     * @param format can be jpeg or png or else
     * @return this helper
     */
    public CropViewRequestHelper format(Bitmap.CompressFormat format) {
        this.format = format;
        return this;
    }

    /**
     * Runs the crop on each call, so the image written reflects the CropView's state at that
     * moment.
     */
    public Boolean into(@NonNull File file) {
        Bitmap bitmap = cropView.crop();
        return flushToFile(bitmap, file, format, quality);
    }


    private boolean flushToFile(Bitmap bitmap, File file, int quality) {
        return flushToFile(bitmap, file, Bitmap.CompressFormat.JPEG, quality);
    }

    private boolean flushToFile(Bitmap bitmap, File file, Bitmap.CompressFormat format, int quality) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            assert bitmap != null;
            bitmap.compress(format, quality, out);
            out.flush();
            return true;
        } catch (Throwable ignored) {
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * Close errors are logged rather than thrown so they cannot replace the result already
     * returned.
     */
    private void closeQuietly(@Nullable OutputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (Exception e) {
                Log.e(TAG, "Error attempting to close stream.", e);
            }
        }
    }

}
