/*
 * Runs each requested download in the background and turns its progress into status-bar
 * notifications. Callers start it through startService, which packs file name, URL, save directory
 * and an optional receiver hash code into the Intent. onStartCommand remembers the hash per file
 * name and hands the work to the DownLoadHelper singleton. The helper's listener posts
 * DownloadNotifyEvent and DownloadProgressEvent on the shared EventBus, and this service receives
 * them on the main thread. On completion it passes them to DownloadNotifyHelper and posts a
 * DownloadCompletedEvent back to the page whose hash was recorded.
 */
package com.braritor.xxt.base.download;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.utils.HandlerUtil;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.download.event.DownloadCompletedEvent;
import com.braritor.xxt.base.download.event.DownloadNotifyEvent;
import com.braritor.xxt.base.download.event.DownloadProgressEvent;
import com.braritor.xxt.base.download.helper.DownLoadHelper;
import com.braritor.xxt.base.download.helper.DownloadNotifyHelper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用来进行下载操作的服务
 *
 */
public class DownloadService extends Service {
    /**
     * Data key for statement intent fileName data
     */
    private static final String KEY_FILE_NAME = "file_name";
    /**
     * Data key for statement intent fileUrl data
     */
    private static final String KEY_URL = "download_url";
    /**
     * Data key for statement intent fileSave data
     */
    private static final String KEY_SAVE = "save_path";
    /**
     * Data key for statement intent hashCode data,用来标明给那个广播或者页面发通知
     */
    private static final String KEY_HASH_CODE = "hash_code";
    private static final String TAG = DownloadService.class.getSimpleName();
    private DownLoadHelper mDownLoadHelper;
    private DownloadNotifyHelper mDownloadNotifyHelper;

    /**
     * One shared instance, posted again after every completed download, so each completion
     * restarts the same idle check.
     */
    private Runnable mStopSelfRunnable = new StopSelfRunnable();

    /**
     * File name to the hash code of the page that asked for the callback; an entry is added in
     * onStartCommand and removed when that file completes.
     */
    private Map<String, Integer> mEventHashCodeMap;

    /**
     * 启动下载服务，如果是管理类，接受不到任何下载结果
     *
     * @param context  上下文应该是Service或者ACtivity
     * @param fileName 下载文件文件名
     * @param fileUrl  下载链接
     * @param fileSave 下载保存的目录，不能以文件名结尾
     */
    public static void startService(Context context, String fileName, String fileUrl, String fileSave) {
        // No hash extra is written, so onStartCommand reads the -1 default and records no callback
        // for this file.
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra(KEY_FILE_NAME, fileName);
        intent.putExtra(KEY_URL, fileUrl);
        intent.putExtra(KEY_SAVE, fileSave);
        context.startService(intent);
    }

    /**
     * 启动下载服务，用于下载。并且会对结果进行回调调用hashcode的页面
     *
     * @param context  上下文
     * @param fileName 下载文件的文件名
     * @param fileUrl  下载文件的链接
     * @param fileSave 下载文件保存的目录，不能以文件名结尾
     * @param hashcode 接受回调的页面，所在类的hashcode。
     */
    public static void startService(Context context, String fileName, String fileUrl, String fileSave, Integer hashcode) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra(KEY_FILE_NAME, fileName);
        intent.putExtra(KEY_URL, fileUrl);
        intent.putExtra(KEY_SAVE, fileSave);
        // Receivers later compare this value with DownloadCompletedEvent.getFromHashCode() to tell
        // whether the completion is theirs.
        intent.putExtra(KEY_HASH_CODE, hashcode);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate");
        // The check stops a second registration if onCreate runs again on the same object.
        if (!EventBus.getInstance().isRegistered(this)) {
            EventBus.getInstance().register(this);
        }
        mDownloadNotifyHelper = new DownloadNotifyHelper(this);
        mDownLoadHelper = DownLoadHelper.getInstance(this);
        mEventHashCodeMap = new ConcurrentHashMap<>();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (intent != null) {
                String downloadUrl = intent.getStringExtra(KEY_URL);
                String fileSave = intent.getStringExtra(KEY_SAVE);
                String fileName = intent.getStringExtra(KEY_FILE_NAME);
                // -1 means "no receiver", because the first startService overload never sets this
                // extra.
                Integer hashcode = intent.getIntExtra(KEY_HASH_CODE, -1);
                if (hashcode != -1) {
                    if (mEventHashCodeMap == null) {
                        mEventHashCodeMap = new ConcurrentHashMap<>();
                    }
                    // Keyed by file name, not URL: a second request for the same file name
                    // replaces the earlier page's hash, and only the last one is called back.
                    mEventHashCodeMap.put(fileName, hashcode);
                }
                if (null == mDownLoadHelper) {
                    mDownLoadHelper = DownLoadHelper.getInstance(this);
                }
                // A URL that is already downloading is ignored inside the helper, so repeated or
                // redelivered intents do not start it twice.
                mDownLoadHelper.doDownLoadTask(downloadUrl, fileSave, fileName);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // If the process is killed, the system restarts the service with the last intent, which
        // goes through this same path again.
        return Service.START_REDELIVER_INTENT;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        EventBus.getInstance().unregister(this);
    }

    /**
     * 接受下载状态改变通知，并调用DownloadNotifyHelper进行通知
     *
     * @param event 下载状态改变信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveDownloadNotifyEvent(DownloadNotifyEvent event) {
        Log.d(TAG, event.toString());
        if (mDownloadNotifyHelper == null) {
            mDownloadNotifyHelper = new DownloadNotifyHelper(this);
        }
        // The status values come from DownLoadHelper.FileDownLoadListener: 1 on completion, 5 on
        // error, DOWNLOAD_STATUS_START (6) on start; pause (3) and cancel (4) show nothing.
        switch (event.getStatus()) {
            case 1: {
                String fileName = event.getFileName();
                mDownloadNotifyHelper.generateCompletedNotification(event.getFileName(), event.getFilePath());
                //如果没有下一个下载任务，在5分钟后自动关闭
                HandlerUtil.runOnUiThreadDelay(mStopSelfRunnable, 5 * 60 * 1000);
                // remove rather than get, so each file name triggers at most one
                // DownloadCompletedEvent; files started without a hash return null and post
                // nothing.
                Integer hash = mEventHashCodeMap.remove(fileName);
                Log.d(TAG, "回调的HashCode是:" + hash);
                if (hash != null && hash != -1) {
                    EventBus.getInstance().post(new DownloadCompletedEvent(hash, fileName));
                }
            }
            break;
            case 5: {
                mDownloadNotifyHelper.generateErrorNotification(event.getFileName());
            }
            break;
            // This creates the notification id that the progress and completion notifications for
            // the same file name reuse.
            case DownLoadHelper.FileDownLoadListener.DOWNLOAD_STATUS_START: {
                mDownloadNotifyHelper.generateStartNotification(event.getFileName());
            }
            default:
                break;
        }
    }

    /**
     * 接受下载进度通知，并调用DownloadNotifyHelper发出进度通知
     *
     * @param event 下载进度信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveProgressEvent(DownloadProgressEvent event) {
        // The listener always sends status 0 from onDownloading, so only those events update the
        // progress bar.
        if (event.getStatus() == 0) {
            if (mDownloadNotifyHelper == null) {
                mDownloadNotifyHelper = new DownloadNotifyHelper(this);
            }
            mDownloadNotifyHelper.generateProgressNotification(event.getFileName(), event.getProgress(), event.getTotal());
        }
    }

    public class StopSelfRunnable implements Runnable {

        @Override
        public void run() {
            // Runs 5 * 60 * 1000 = 300000 ms after a completion; the service stops only if the
            // helper's URL map is empty at that moment.
            if (!mDownLoadHelper.hasMoreTask()) {
                stopSelf();
            }
        }
    }
}
