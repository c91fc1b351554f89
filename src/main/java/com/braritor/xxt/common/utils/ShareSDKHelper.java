/*
 * Wraps ShareSDK: init records in a static flag whether ShareSDK.initSDK succeeded, and share
 * shows a failure toast when it did not. Otherwise share fills a OnekeyShare with title, text and
 * link, picks an image and opens the share UI. The image is the disk-cached copy of HOST_URL plus
 * imageUrl when that file exists, else a logo copied once from assets into SAVE_PATH.
 */
package com.braritor.xxt.common.utils;

import android.content.Context;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.evsatro.mothership.android.Log;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.image.CommonImageLoader;
import com.braritor.xxt.sdkshare.MyShareCustomizeCallbaack;
import com.braritor.xxt.sdkshare.OnekeyShare;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 分享
 */
public class ShareSDKHelper {
    /**
     * Shared by all callers; false until init succeeds, and a later failing init sets it back to
     * false.
     */
    private static boolean mIsInit = false;

    public static void init(Context context) {
        try {
            ShareSDK.initSDK(context.getApplicationContext());
            mIsInit = true;
        } catch (Exception e) {
            mIsInit = false;
        }
    }


    /**
     * 分享
     *
     * @param title        分享的标题
     * @param url          分享的地址
     * @param imageUrl     分享图片的地址
     * @param introduction 分享文本
     */
    public static void share(Context context, String title, String url, String imageUrl, String introduction) {
        if (!mIsInit) {
            Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
            return;
        }
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setTitle(title);
        oks.setTitleUrl(url); //点击跳转到URL
        oks.setText(introduction);
        // Runs on every share but returns at once when the target file exists, so the asset is
        // written only the first time.
        copyFileFromAssets(context, "logo.png", AppConstant.SAVE_PATH + "logo.png");
        oks.setUrl(url);  //分享时的地址
        if (imageUrl != null) {
            // 优先使用图片的磁盘缓存
            String path = CommonImageLoader.getDiskCache().get(AppConstant.HOST_URL + imageUrl).getPath();
            Log.d("ShareSDK", path == null ? "null" : path);
            if (isFileExist(path)) {
                oks.setImagePath(path);
            } else {
                oks.setImagePath(AppConstant.SAVE_PATH + "logo.png"); //本地照片路径
            }
        } else {
            oks.setImagePath(AppConstant.SAVE_PATH + "logo.png"); //本地照片路径
        }
        oks.setShareContentCustomizeCallback(new MyShareCustomizeCallbaack());
        // 启动分享GUI
        oks.show(context);
    }

    /**
     * Copies an asset to a file path with a 1 KB buffer, doing nothing when the target exists;
     * errors are printed, not thrown.
     */
    private static void copyFileFromAssets(Context context, String oldPath, String newPath) {
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        // The flags record which streams were opened, so the finally block closes only those; the
        // output is flushed before it is closed.
        boolean inputFlag = false;
        boolean outputFlag = false;
        try {
            File file = new File(newPath);
            if (file.exists()) {
                return;
            }
            inputStream = context.getAssets().open(oldPath);
            inputFlag = true;
            outputStream = new FileOutputStream(new File(newPath));
            outputFlag = true;
            byte[] buffer = new byte[1024];
            int byteCount;
            // read returns -1 at the end, and only byteCount bytes are written because the last
            // read can fill less than 1024.
            while ((byteCount = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, byteCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outputFlag) {
                try {
                    outputStream.flush();
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            if (inputFlag) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    private static boolean isFileExist(String path) {
        File file = new File(path);
        return file.exists();
    }
}
