/*
 * Contract for a pluggable image-loading backend. After init, callers display images into an
 * ImageView or load bitmaps with callbacks, or load them synchronously, with an optional maximum
 * size. LoadingCallback reports start, failure, completion and cancellation, and ProgressCallback
 * reports byte or step progress as current and total. Shared ImageOptions presets pair cache flags
 * with a scale type and a bitmap config.
 */
package com.seldaro.imagepicker.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ImageLoader {

    void init(Context context);

    boolean isDebugEnabled();
    void setDebugEnabled(boolean enable);

    void displayImage(final String imageUri, final ImageView imageView, ImageOptions imageOptions);
    void displayImage(final String imageUri, final ImageView imageView, ImageOptions imageOptions, final LoadingCallback callback);
    void displayImage(final String imageUri, final ImageView imageView, ImageOptions imageOptions, final LoadingCallback callback, final ProgressCallback progressCallback);

    void loadImage(String imageUri, ImageOptions imageOptions, final LoadingCallback callback);
    void loadImage(String imageUri, int maxWidth, int maxHeight, ImageOptions imageOptions, final LoadingCallback callback);

    /**
     * No-op LoadingCallback, so callers can override only the events they need.
     */
    class SimpleCallback implements LoadingCallback {

        @Override
        public void onStarted(String imageUriId, View view) {}

        @Override
        public void onFailed(String imageUriId, View view, Throwable failCause) {}

        @Override
        public void onComplete(String imageUriId, View view, Bitmap loadedBitmap) {}

        @Override
        public void onCancelled(String imageUriId, View view) {}
    }

    Bitmap loadImageSync(String imageUri, ImageOptions imageOptions);
    Bitmap loadImageSync(String imageUri, int maxWidth, int maxHeight, ImageOptions imageOptions);

    interface LoadingCallback {
        void onStarted(String imageUriId, View view);

        void onFailed(String imageUriId, View view, Throwable failCause);

        void onComplete(String imageUriId, View view, Bitmap loadedBitmap);

        void onCancelled(String imageUriId, View view);
    }

    interface ProgressCallback {
        void onProgressUpdate(String uri, View view, int current, int total);
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface ScaleType {}
    /**
     * Distinct int codes passed to ImageOptions.Builder.setScaleType; the builder's default of 0
     * matches none of them.
     */
    int SCALE_CENTER_CROP = 0b100010001;
    int SCALE_CENTER_INSIDE = 0b1000100010;
    int SCALE_NONE = 0b1100110011;
    int SCALE_NONE_SAFE = 0b10001000100;
    int SCALE_EXACTLY = 0b10101010101;
    int SCALE_EXACTLY_STRETCHED = 0b11001100110;

    /**
     * Deprecated in favour of cleanDiskCache and cleanMemoryCache.
     */
    @Deprecated
    DiskCache getDiskCache();
    void cleanDiskCache();
    void cleanMemoryCache();

    /**
     * The presets are shared instances; ImageOptions fields are final, so they cannot be changed
     * after build. RGB_565 uses 2 bytes per pixel, half of ARGB_8888.
     */
    ImageOptions NO_CACHE_OPTIONS = new ImageOptions.Builder()
            .setScaleType(SCALE_EXACTLY)
            .setConfig(Bitmap.Config.RGB_565)
            .build();
    ImageOptions MEMORY_CACHE_OPTIONS = new ImageOptions.Builder()
            .setCacheInMemory(true)
            .setScaleType(SCALE_EXACTLY)
            .setConfig(Bitmap.Config.RGB_565)
            .build();
    ImageOptions DOUBLE_CACHE_OPTIONS = new ImageOptions.Builder()
            .setCacheInMemory(true)
            .setCacheOnDisk(true).setScaleType(SCALE_EXACTLY).setConfig(Bitmap.Config.RGB_565).build();
    ImageOptions HD_IMAGE_WITH_DISK_CACHE_OPTION = new ImageOptions.Builder()
            .setCacheInMemory(false)
            .setCacheOnDisk(true)
            .setScaleType(SCALE_NONE_SAFE)
            .setConfig(Bitmap.Config.RGB_565)
            .build();
    /**
     * The only preset using ARGB_8888, which keeps full colour and alpha at 4 bytes per pixel, and
     * it caches nowhere.
     */
    ImageOptions HD_IMAGE_WITHOUT_CACHE_OPTION = new ImageOptions.Builder()
            .setCacheInMemory(false)
            .setCacheOnDisk(false)
            .setScaleType(SCALE_NONE_SAFE)
            .setConfig(Bitmap.Config.ARGB_8888)
            .build();
}
