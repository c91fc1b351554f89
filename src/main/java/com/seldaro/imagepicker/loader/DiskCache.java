/*
 * Contract for a file-backed image cache keyed by image URI: entries are saved from a bitmap or a
 * raw stream, looked up as files, removed one at a time or cleared.
 */
package com.seldaro.imagepicker.loader;

import android.graphics.Bitmap;

import java.io.File;
import java.io.InputStream;

public interface DiskCache {
    boolean save(String imageUri, Bitmap imageBitmap) throws Exception;
    boolean save(String imageUri, InputStream imageStream) throws Exception;
    File get(String imageUri);
    boolean remove(String imageUri);
    void close();
    void clear();
    File getDirectory();
}
