/*
 * Shows one status-bar notification per downloading file and updates it as the download moves
 * through its states. generateStartNotification picks an id and stores it under the file name in a
 * static map. Progress and completion post under that same id, so the existing entry is replaced
 * rather than a new one added. Completion and error remove the id. A completed notification opens
 * the file with ACTION_VIEW, and an .apk is opened straight away.
 */
package com.braritor.xxt.base.download.helper;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.assit.BitmapHelper;
import com.braritor.xxt.R;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 发送Notification，显示通知栏相关信息的类
 */
public class DownloadNotifyHelper {
    private NotificationManager mNotificationManager;
    private Context mContext;
    /**
     * Static, so ids stored here are shared by every instance; each constructor call replaces it
     * with an empty map.
     */
    private static Map<String, Integer> mCacheId;

    public DownloadNotifyHelper(Context context) {
        mContext = context;
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mCacheId = new ConcurrentHashMap<>();
    }

    /**
     * 针对下载开始产生的Notification
     *
     * @param fileName 下载的文件的文件名
     */
    public void generateStartNotification(@NonNull String fileName) {
        // The id is the current time truncated to int; it only needs to differ between files
        // started at different moments.
        int id = (int) System.currentTimeMillis();
        mCacheId.put(fileName, id);
        Notification notification = generateCommonNotification(mContext, "开始下载:", fileName);
        mNotificationManager.notify(id, notification);
        Toast.makeText(mContext, "开始下载", Toast.LENGTH_SHORT).show();
    }

    /**
     * 下载完成后产生的Notification
     *
     * @param filePath 下载文件的整体路径
     * @param fileName 下载完成的文件的文件名
     */
    public void generateCompletedNotification(@NonNull String fileName, @NonNull String filePath) {
        // Needs a prior generateStartNotification for this file name, since the stored id is
        // unboxed to int here.
        int id = mCacheId.remove(fileName);
        Notification notification = generateCommonNotification(mContext, "下载完成:", (fileName + "下载成功"));
        Intent intent = new Intent();
        // The MIME type comes from the full path, so the VIEW intent can pick a matching viewer
        // for the file.
        String type = FileMIMETypeHelper.getMIMEType(filePath);
        Log.d(getClass().getSimpleName(), "Type = " + type + "FilePath = " + filePath);
        intent.setDataAndType(Uri.fromFile(new File(filePath)), type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        // Request code R.string.app_name plus FLAG_UPDATE_CURRENT refreshes an existing matching
        // PendingIntent instead of adding another; FLAG_IMMUTABLE keeps receivers from changing
        // it.
        notification.contentIntent = PendingIntent.getActivity(mContext, R.string.app_name, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        mNotificationManager.notify(id, notification);
        if (fileName.endsWith(".apk")) {
            try {
                // Any failure to start the viewer is caught and ignored, so the notification stays
                // in place either way.
                mContext.startActivity(intent);
            } catch (Exception e) {

            }
        }
    }


    public void generateProgressNotification(@NonNull String fileName, long progress, long total) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext);
        // Sound and vibration are off and only DEFAULT_LIGHTS is set, because this is posted for
        // every onDownloading callback. The long values are cast to int for setProgress.
        builder.setSound(null).setVibrate(null)
                .setContentTitle("下载中:" + fileName).setProgress((int) total, (int) progress, false)
                .setSmallIcon(R.mipmap.app_logo_icon)
                .setLargeIcon(BitmapHelper.drawableToBitmap(mContext.getResources().getDrawable(R.mipmap.app_logo_icon)))
                .setAutoCancel(false)
                .setDefaults(Notification.DEFAULT_LIGHTS);
        // Looks up the id stored at start, so progress replaces the start notification in place.
        mNotificationManager.notify(mCacheId.get(fileName), builder.build());
    }

    /**
     * 下载过程中出现错误产生的Notification
     *
     * @param fileName 下载发生错误的文件的文件名
     */
    public void generateErrorNotification(@NonNull String fileName) {
        Notification notification = generateCommonNotification(mContext, "下载失败:", fileName + "下载出错，请重试");
        Integer id = mCacheId.remove(fileName);
        // A download that fails before it starts (the server answers 404) has no id yet.
        mNotificationManager.notify(id != null ? id : (int) System.currentTimeMillis(), notification);
    }

    /**
     * DEFAULT_ALL gives start, completion and error notifications the device's sound, vibration
     * and lights, unlike the quiet progress updates.
     */
    private Notification generateCommonNotification(@NonNull Context context, @NonNull String title, @NonNull String content) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle(title).setContentText(content)
                .setSmallIcon(R.mipmap.app_logo_icon)
                .setLargeIcon(BitmapHelper.drawableToBitmap(context.getResources().getDrawable(R.mipmap.app_logo_icon)))
                .setAutoCancel(false)
                .setDefaults(Notification.DEFAULT_ALL);
        return builder.build();
    }
}
