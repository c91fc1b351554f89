package com.braritor.xxt.common.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import com.evsatro.mothership.assit.BitmapHelper;
import com.evsatro.mothership.network.rx.SchedulerTransformer;
import com.evsatro.mothership.utils.io.FileUtil;
import com.braritor.xxt.common.constant.AppConstant;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.File;

/***
 * 可以保存图片的工具类
 */
public class SaveImageHelper {

    public static void save(Context context, String path) {
        // The default target is SAVE_PATH plus the current time in milliseconds and ".jpg", so
        // repeated saves do not overwrite each other.
        save(context, path, AppConstant.SAVE_PATH + System.currentTimeMillis() + ".jpg");
    }

    /***
     * @param path    网络图片或者file://图片
     * @param absPath 绝对路径 非到文件夹 而是到文件
     */
    public static void save(Context context, String path, String absPath) {
        if (path.startsWith(File.separator)) {
            path = "file://" + path;
        }
        String finalPath = path;
        Observable.create((ObservableEmitter<Bitmap> e) -> {
            Bitmap bitmap = CommonImageLoader.loadImageSync(finalPath);
            e.onNext(bitmap);
        })
                .map((Bitmap bitmap) -> {
                    FileUtil.createFile(absPath);
                    String savePathDir;
                    File file = new File(absPath);
                    // absPath is used as given, so an existing file at that path is overwritten.
                    boolean success = BitmapHelper.saveBitmap(bitmap, absPath);
                    // The scan request is sent whether or not the write succeeded.
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(absPath))));
                    // Success reports the folder, not the file: "/sdcard/pics/a.jpg" gives
                    // "/sdcard/pics". On failure map returns null, which RxJava 2 turns into an
                    // error, so the failure toast is shown.
                    savePathDir = success ? file.getParent() : null;
                    return savePathDir;
                })
                .compose(SchedulerTransformer.autoTransform())
                .subscribe((String s) -> {
                    if (s != null) {
                        Toast.makeText(context.getApplicationContext(), "图片已保存在" + s, Toast.LENGTH_SHORT).show();
                    }
                }, (Throwable throwable) -> {
                    Toast.makeText(context.getApplicationContext(), "图片保存失败", Toast.LENGTH_SHORT).show();
                });
    }
}
