/*
 * Static facade that forwards each image call to the single UILImageLoader instance returned by
 * getInstance(), so every caller shares one loader, one memory cache and one disk cache. Display
 * calls attach a uri to an ImageView, loadImage delivers a bitmap to a callback, and loadImageSync
 * returns the bitmap directly on the calling thread. The public ImageOptions constants are
 * ready-made presets: RGB_565 with exact scaling and no cache, memory only, or memory plus disk,
 * and two SCALE_NONE_SAFE presets for large images. The no-argument loadImageSync uses the
 * ARGB_8888 preset with no caching.
 */
package com.braritor.xxt.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.seldaro.imagepicker.loader.DiskCache;
import com.seldaro.imagepicker.loader.ImageLoader;
import com.seldaro.imagepicker.loader.ImageOptions;

/***
 * ImageLoader的包装类
 * 底层由UILImageLoader实现
 */
public class CommonImageLoader {


    /**
     * Hands the context to the shared loader; the other methods here reach that same instance.
     */
    public static void init(Context context) {
        UILImageLoader.getInstance().init(context);
    }


    public static void debug(boolean debug) {
        UILImageLoader.getInstance().setDebugEnabled(debug);
    }

    public static void displayImage(String uri, ImageView imageView, ImageOptions op) {
        UILImageLoader.getInstance().displayImage(uri, imageView, op);
    }

    public static void displayImage(String uri, ImageView imageView, ImageOptions op, ImageLoader.SimpleCallback listener) {
        UILImageLoader.getInstance().displayImage(uri, imageView, op, listener);
    }

    public static void displayImage(String uri, ImageView imageView, ImageOptions op, ImageLoader.SimpleCallback listener, ImageLoader.ProgressCallback progressListener) {
        UILImageLoader.getInstance().displayImage(uri, imageView, op, listener, progressListener);
    }


    /***
     * 由于UIL直接支持宽高设置 无需自己执行缩放
     *
     * @param uri      加载图片uri
     * @param width    压缩宽度
     * @param height   压缩高度
     * @param callback 回调
     */
    public static void loadImage(String uri, int width, int height, ImageOptions op, ImageLoader.SimpleCallback callback) {
        UILImageLoader.getInstance().loadImage(uri, width, height, op, callback);
    }


    /***
     * 以全尺寸同步加载一张大图
     * 使用HD_IMAGE_WITHOUT_CACHE_OPTION配置参数
     * @param uri 加载图片uri
     */
    public static Bitmap loadImageSync(String uri) {
        // Passes 0 for both sizes together with the uncached ARGB_8888 preset. Static fields are
        // set up when the class loads, so the preset declared further down is already built when
        // this runs.
        return loadImageSync(uri, 0, 0, HD_IMAGE_WITHOUT_CACHE_OPTION);
    }

    public static Bitmap loadImageSync(String uri, int width, int heigh, ImageOptions op) {
        return UILImageLoader.getInstance().loadImageSync(uri, width, heigh, op);
    }

    /**
     * Exposes the shared loader's disk cache, the same one that cleanDiskCache empties.
     */
    public static DiskCache getDiskCache() {
        return UILImageLoader.getInstance().getDiskCache();
    }


    public static void cleanDiskCache() {
        UILImageLoader.getInstance().cleanDiskCache();
    }

    public static void cleanMemoryCache() {
        UILImageLoader.getInstance().cleanMemoryCache();
    }

    /**
     * Empties the disk cache first and then the memory cache, both on the shared loader.
     */
    public static void cleanDoubleCache() {
        cleanDiskCache();
        cleanMemoryCache();
    }


    /**
     * Returns the singleton typed as the library's ImageLoader, so it can be passed to
     * CommonImagePicker.init or other code that expects the interface.
     */
    public static ImageLoader getImageLoader() {
        return UILImageLoader.getInstance();
    }


    // ========================== 构造几个ImageOption 实例===================
    /***
     * 无缓存配置
     */
    public static final ImageOptions NO_CACHE_OPTIONS = new ImageOptions.Builder().setScaleType(ImageLoader.SCALE_EXACTLY).setConfig(Bitmap.Config.RGB_565).build();

    /***
     * 有内存缓存的配置
     */
    public static final ImageOptions MEMORY_CACHE_OPTIONS = new ImageOptions.Builder().setCacheInMemory(true).setScaleType(ImageLoader.SCALE_EXACTLY).setConfig(Bitmap.Config.RGB_565).build();

    /***
     * 有内存缓存和硬盘缓存的配置
     */
    public static final ImageOptions DOUBLE_CACHE_OPTIONS = new ImageOptions.Builder().setCacheInMemory(true).setCacheOnDisk(true).setScaleType(ImageLoader.SCALE_EXACTLY).setConfig(Bitmap.Config.RGB_565).build();


    /***
     * 高清大图 硬盘缓存
     */
    public static final ImageOptions HD_IMAGE_WITH_DISK_CACHE_OPTION = new ImageOptions.Builder().setCacheInMemory(false).setCacheOnDisk(true).setScaleType(ImageLoader.SCALE_NONE_SAFE).setConfig(Bitmap.Config.RGB_565).build();

    /***
     * 高清大图 无缓存
     */
    public static final ImageOptions HD_IMAGE_WITHOUT_CACHE_OPTION = new ImageOptions.Builder().setCacheInMemory(false).setCacheOnDisk(false).setScaleType(ImageLoader.SCALE_NONE_SAFE).setConfig(Bitmap.Config.ARGB_8888).build();
}
