/*
 * Measures and empties the app's cache and files directories. Each clean method hands one
 * directory to a recursive delete that keeps the directory itself. getFileSizeFromDirectory and
 * getFormatSize produce the size figure to show.
 */
package com.braritor.xxt.about.setting;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存清理:应用的缓存和文件目录的大小与删除
 */
public class DataCleanUtil {

    /**
     * 清除外部缓存 /sdcard/Android/data/包名/cache
     */
    public static void cleanExternalCache(Context context) {
        deleteContents(context.getExternalCacheDir());
    }

    /**
     * 清除内部缓存 /data/data/包名/cache
     */
    public static void cleanInternalCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    /**
     * 清除 /data/data/包名/files
     */
    public static void cleanFiles(Context context) {
        deleteContents(context.getFilesDir());
    }

    /**
     * 删除目录下的全部内容,目录本身保留;null或不存在时什么也不做
     */
    private static void deleteContents(File directory) {
        // A null directory and a failed listing (not a directory, or an I/O error) both give null,
        // so both stop here.
        File[] files = directory == null ? null : directory.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Contents go first because File.delete removes only an empty directory.
            if (file.isDirectory()) {
                deleteContents(file);
            }
            // The result of delete is not checked, so the loop continues past a file it cannot
            // remove.
            file.delete();
        }
    }

    /**
     * 目录(或文件)的总字节数;null或不存在时为0
     */
    public static long getFileSizeFromDirectory(File file) {
        if (file == null || !file.exists()) {
            return 0L;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0L;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getFileSizeFromDirectory(child);
            }
        }
        return size;
    }

    /**
     * 格式化大小,保留两位小数,例如 1536 得 "1.50KB";不足1KB按字节,例如 "512B"
     */
    public static String getFormatSize(double size) {
        // Example: 1536 gives kiloByte 1.5, the loop does not run, and the result is 1.50KB.
        // 3145728 gives 3072 KB, one division, and 3.00MB. Sizes of 1024 GB and above stay in GB.
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return (long) size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = kiloByte;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Double.toString keeps the value as printed, so rounding half up to two places works on
        // that text; 1.005 gives 1.01.
        return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
