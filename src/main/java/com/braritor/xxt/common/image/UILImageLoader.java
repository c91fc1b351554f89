/*
 * Adapts the image picker's ImageLoader interface onto the shared Universal Image Loader instance,
 * so display, load, cache and clear calls are forwarded to that one object. init configures the
 * shared instance and has to run before the other calls use it. Along the way, transform turns
 * ImageOptions into UIL display options. The two callback wrappers translate UIL listener events
 * back into LoadingCallback and ProgressCallback calls, and DiskCacheWrap exposes UIL's disk cache
 * through the picker's DiskCache type.
 */
package com.braritor.xxt.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.seldaro.imagepicker.loader.DiskCache;
import com.seldaro.imagepicker.loader.ImageLoader;
import com.seldaro.imagepicker.loader.ImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.utils.L;

import java.io.File;
import java.io.InputStream;

public class UILImageLoader implements ImageLoader {

    /**
     * Only mirrors the last value passed to setDebugEnabled; it is never read back from UIL's own
     * log flags.
     */
    private boolean debugEnabled = false;

    /**
     * Holds the one shared adapter that getInstance hands out.
     */
    private static UILImageLoader sInstance;

    private DiskCache mDiskCache;

    /**
     * Lazily creates the one adapter; the second null check inside the lock stops two threads that
     * both saw null from each building an instance.
     */
    public static UILImageLoader getInstance() {
        if (sInstance == null) {
            synchronized (UILImageLoader.class) {
                if (sInstance == null) {
                    sInstance = new UILImageLoader();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void init(Context context) {
        // Thread priority resolves to 5 - 2 = 3, below normal, and the memory cache keeps only one
        // decoded size per image URI.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .build();

        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);
    }


    @Override
    public void setDebugEnabled(boolean enabled) {
        // Switches UIL's static logging flags, so the setting applies to the whole process and not
        // just to calls made through this adapter.
        L.writeLogs(enabled);
        L.writeDebugLogs(enabled);
        debugEnabled = enabled;
    }

    @Override
    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    @Override
    public void displayImage(String uri, ImageView imageView, ImageOptions options) {

        // The overloads funnel into the five-argument form, passing null for each callback not
        // given.
        displayImage(uri, imageView, options, null);
    }

    @Override
    public void displayImage(String uri, ImageView imageView, ImageOptions options, LoadingCallback loadingCallback) {
        displayImage(uri, imageView, options, loadingCallback, null);
    }

    @Override
    public void displayImage(String uri, ImageView imageView, ImageOptions options, LoadingCallback loadingCallback, ProgressCallback progressCallback) {
        // A callback that is null is handed to UIL as null rather than wrapped.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance()
                .displayImage(uri, imageView, transform(options),
                        loadingCallback != null ? new LoadingCallbackWrap(loadingCallback) : null,
                        progressCallback != null ? new ProgressCallbackWrap(progressCallback) : null
                );
    }

    @Override
    public void loadImage(String uri, int width, int height, ImageOptions options, LoadingCallback loadingCallback) {
        // A target size is built only when both sides are positive; for example 200 x 0, or the 0,
        // 0 from the short overload, yields null and leaves the size to UIL.
        ImageSize targetSize =  width > 0 && height > 0
                                ? new ImageSize(width, height)
                                : null;

        com.nostra13.universalimageloader.core.ImageLoader.getInstance()
                .loadImage(uri, targetSize, transform(options), new LoadingCallbackWrap(loadingCallback));
    }

    @Override
    public void loadImage(String uri, ImageOptions options, LoadingCallback loadingCallback) {
        loadImage(uri, 0, 0, options, loadingCallback);
    }

    @Override
    public Bitmap loadImageSync(String uri, ImageOptions options) {
        return loadImageSync(uri, 0, 0, options);
    }

    @Override
    public Bitmap loadImageSync(String uri, int width, int height, ImageOptions options) {
        // Same size rule as loadImage; this call blocks the calling thread until UIL has produced
        // its result.
        ImageSize targetSize = width > 0 && height > 0
                                ? new ImageSize(width, height)
                                : null;

        return com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImageSync(uri, targetSize, transform(options));
    }

    @Override
    public DiskCache getDiskCache() {
        // The wrapper is created on the first call and reused, so it keeps pointing at the disk
        // cache UIL held at that moment.
        if (mDiskCache == null) {
            mDiskCache = new DiskCacheWrap(com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiskCache());
        }
        return mDiskCache;
    }

    @Override
    public void cleanDiskCache() {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearDiskCache();
    }

    @Override
    public void cleanMemoryCache() {
        // Drops decoded bitmaps held in memory only; files in the disk cache stay, and
        // cleanDiskCache is the separate call that removes those.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearMemoryCache();
    }

    private DisplayImageOptions transform(ImageOptions options) {
        // Null options map to null, which lets UIL fall back to its default display options.
        if (options == null) {
            return null;
        }

        // Fields are copied from the options except EXIF handling, which is switched on for every
        // request.
        final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.bitmapConfig(options.getConfig()); // Bitmap的解码方式
        builder.cacheInMemory(options.isCacheInMemory());
        builder.cacheOnDisk(options.isCacheOnDisk());
        builder.considerExifParams(true); // 是否开启EXIF(Exchangeable Image File)文件信息解析
        builder.showImageForEmptyUri(options.getImageForEmptyUri()); // 设置URI为空或是错误的时候显示的图像
        builder.showImageForEmptyUri(options.getImageForEmptyUri());
        builder.showImageOnFail(options.getImageOnFail());
        builder.showImageOnFail(options.getImageResOnFail());
        // 将ImageOptions的缩放类型值映射为UIL的ImageScaleType
        switch (options.getScaleType()) {
            case SCALE_NONE:
                builder.imageScaleType(ImageScaleType.NONE);
                break;
            case SCALE_NONE_SAFE:
                builder.imageScaleType(ImageScaleType.NONE_SAFE);
                break;
            case SCALE_EXACTLY:
                builder.imageScaleType(ImageScaleType.EXACTLY);
                break;
            case SCALE_EXACTLY_STRETCHED:
                builder.imageScaleType(ImageScaleType.EXACTLY_STRETCHED);
                break;
            // Any scale value not listed falls back to EXACTLY, the same as SCALE_EXACTLY.
            default:
                builder.imageScaleType(ImageScaleType.EXACTLY);
                break;
        }

        return builder.build();
    }

    /**
     * Each method forwards straight to the wrapped UIL cache; the stream overload passes a null
     * copy listener, so no save progress is reported.
     */
    private static class DiskCacheWrap implements DiskCache {

        private com.nostra13.universalimageloader.cache.disc.DiskCache mCache;

        public DiskCacheWrap(com.nostra13.universalimageloader.cache.disc.DiskCache cache) {
            mCache = cache;
        }

        @Override
        public File getDirectory() {
            return mCache.getDirectory();
        }

        @Override
        public File get(String imageUri) {
            return mCache.get(imageUri);
        }

        @Override
        public boolean save(String imageUri, Bitmap bitmap) throws Exception {
            return mCache.save(imageUri, bitmap);
        }

        @Override
        public boolean save(String imageUri, InputStream imageStream) throws Exception {
            return mCache.save(imageUri, imageStream, null);
        }

        @Override
        public boolean remove(String imageUri) {
            return mCache.remove(imageUri);
        }

        @Override
        public void close() {
            mCache.close();
        }

        @Override
        public void clear() {
            mCache.clear();
        }
    }

    /**
     * Translates each UIL loading event into the matching LoadingCallback method with the same URI
     * and view.
     */
    private static class LoadingCallbackWrap implements ImageLoadingListener {

        private LoadingCallback mCallback;

        public LoadingCallbackWrap(LoadingCallback callback) {
            mCallback = callback;
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            mCallback.onStarted(imageUri, view);
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            // Only the underlying Throwable is forwarded; the failure type carried by FailReason
            // is dropped.
            mCallback.onFailed(imageUri, view, failReason.getCause());
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            mCallback.onComplete(imageUri, view, loadedImage);
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            mCallback.onCancelled(imageUri, view);
        }
    }

    /**
     * Forwards UIL download progress, the bytes read so far and the total, unchanged.
     */
    private static class ProgressCallbackWrap implements ImageLoadingProgressListener {

        private ProgressCallback mCallback;

        public ProgressCallbackWrap(ProgressCallback callback) {
            mCallback = callback;
        }

        @Override
        public void onProgressUpdate(String imageUri, View view, int current, int total) {
            mCallback.onProgressUpdate(imageUri, view, current, total);
        }
    }
}
