/*
 * Sends the media-scanner broadcast for one file, with a file URI built from it, through the
 * caller's context.
 */
package com.braritor.xxt.base.mothershiptemp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 图片工具(暂放,待并入 mothership)
 */
public class ImageUtilTemp {

    /**
     * 通知媒体库扫描刚保存的图片,使它出现在相册里
     */
    public static void updateProvider(Context context, File file) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
