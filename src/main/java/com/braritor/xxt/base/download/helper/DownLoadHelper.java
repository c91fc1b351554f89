/*
 * Turns a download request into a task for the DownloadManager and tracks which URLs are still
 * running. getInstance keeps a single instance built on the application context. doDownLoadTask
 * checks the target path, registers the URL and clears any old file before it queues the task.
 * Each task gets a FileDownLoadListener that turns DownloadManager callbacks into EventBus events.
 * The listener removes the URL again on cancel, completion or error, and hasMoreTask reads that
 * same static map.
 */
package com.braritor.xxt.base.download.helper;

import android.content.Context;

import com.evsatro.mothership.network.manager.DownLoadTask;
import com.evsatro.mothership.network.manager.DownloadListener;
import com.evsatro.mothership.network.manager.DownloadManager;
import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.download.event.DownloadNotifyEvent;
import com.braritor.xxt.base.download.event.DownloadProgressEvent;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 用以调用DownloadManager进行下载操作的帮助类
 */
public class DownLoadHelper {
    /**
     * 保存当前正在下载的链接以及其保存路径，下载完成后从中移除
     */
    private static Map<String, String> mDownLoadUrls;
    /**
     * Obtained once in the constructor from the application context, so it outlives any single
     * Service or Activity.
     */
    private DownloadManager mDownLoadManager;

    private DownLoadHelper(Context context) {
        mDownLoadUrls = new ConcurrentHashMap<>();
        mDownLoadManager = DownloadManager.INSTANCE(context);
    }

    private static DownLoadHelper INSTANCE;


    /**
     * The inner null check stops two threads that both saw null from building two instances.
     */
    public static DownLoadHelper getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (DownLoadHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DownLoadHelper(context.getApplicationContext());
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 进行下载任务的构建
     *
     * @param fileUrl  文件下载的链接地址
     * @param fileSave 文件下载保存的目录地址
     * @param fileName 文件的名称，用来保证下载完的文件文件名也是此名称
     */
    public void doDownLoadTask(String fileUrl, String fileSave, String fileName) {
        // A URL already in the map is dropped silently. That covers the whole life of the
        // download, including while it is paused, because onPause does not remove it.
        if (!mDownLoadUrls.containsKey(fileUrl)) {
            String saveDir;
            // Adds a trailing separator when missing: fileSave "/sdcard/dl" with fileName "a.apk"
            // gives saveDir "/sdcard/dl/" and savePath "/sdcard/dl/a.apk".
            if (!fileSave.endsWith(File.separator)) {
                saveDir = fileSave + File.separator;
            } else {
                saveDir = fileSave;
            }
            String savePath = saveDir + fileName;
            // A rejected name returns before the URL is stored or any event is posted, so the
            // service shows no notification for it.
            if (!isInsideDirectory(saveDir, savePath)) {
                return;
            }
            // The value stored is fileSave as passed in, not the normalised saveDir.
            mDownLoadUrls.put(fileUrl, fileSave);
            //如果当前正在下载，不允许继续添加
            //判断本地文件是否存在，在，就删除，重新下载
            File file = new File(savePath);
            if (file.exists()) {
                // An old file with the same name is deleted, so the download always writes a new
                // copy.
                file.delete();
            }
            mDownLoadManager.downLoad(new DownLoadTask(fileUrl, fileSave, fileName, new FileDownLoadListener(fileName, savePath, fileUrl)));
        }
    }


    /**
     * Uses Check.isEmpty on the URL map, so it reads as false only once every queued URL has been
     * cancelled, completed or failed.
     */
    public boolean hasMoreTask() {
        return !Check.isEmpty(mDownLoadUrls);
    }

    /**
     * Checks that path resolves to a file strictly below dir. For "/sdcard/dl/" the base becomes
     * "/sdcard/dl/". "a.apk" resolves to "/sdcard/dl/a.apk" and passes, while "../x" resolves to
     * "/sdcard/x" and an empty name resolves to "/sdcard/dl"; both fail.
     */
    private static boolean isInsideDirectory(String dir, String path) {
        try {
            String base = new File(dir).getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base) && target.length() > base.length();
        } catch (IOException e) {
            // If a canonical path cannot be resolved, the name is rejected.
            return false;
        }
    }

    public class FileDownLoadListener implements DownloadListener {
        private String mUrl;
        private String mFileName;
        private String mFilePath;

        public FileDownLoadListener(String fileName, String filePath, String url) {
            this.mUrl = url;
            this.mFileName = fileName;
            this.mFilePath = filePath;
        }


        @Override
        public void onPrepare(long current, long count) {

        }

        @Override
        public void onStart() {
            EventBus.getInstance().post(new DownloadNotifyEvent(mFileName, mFilePath, DOWNLOAD_STATUS_START));
        }

        @Override
        public void onDownloading(long current, long count) {
            // Status 0 is the value DownloadService.onReceiveProgressEvent filters for.
            EventBus.getInstance().post(new DownloadProgressEvent(mFileName, 0, current, count));
        }

        @Override
        public void onPause() {
            EventBus.getInstance().post(new DownloadNotifyEvent(mFileName, mFilePath, 3));
        }

        @Override
        public void onCancel() {
            // Removing the URL lets the same link be requested again and lets hasMoreTask turn
            // false.
            DownLoadHelper.mDownLoadUrls.remove(mUrl);
            EventBus.getInstance().post(new DownloadNotifyEvent(mFileName, mFilePath, 4));
        }

        @Override
        public void onCompleted() {
            DownLoadHelper.mDownLoadUrls.remove(mUrl);
            EventBus.getInstance().post(new DownloadNotifyEvent(mFileName, mFilePath, 1));
        }

        @Override
        public void onError(Exception e) {
            DownLoadHelper.mDownLoadUrls.remove(mUrl);
            EventBus.getInstance().post(new DownloadNotifyEvent(mFileName, mFilePath, 5));
        }

        /**
         * The value is 6, chosen apart from 0, 1, 3, 4 and 5, which the other callbacks post.
         */
        public static final int DOWNLOAD_STATUS_START = 0x0006;
    }
}
