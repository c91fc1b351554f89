/*
 * Runs single-file uploads in a background Service, mirroring the multi-form one. onStartCommand
 * forwards each bean with its startId to a HandlerThread, where handleMessage counts it as pending
 * and starts an asynchronous UploadManager upload. Both listener outcomes post an event-bus
 * message and then a StopSelfRunnable to the same thread, so the pending count is changed on only
 * one thread. The service calls stopSelf with the latest startId when the count reaches zero.
 */
package com.braritor.xxt.base.upload.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;

import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.upload.bean.event.UploadSingleFileErrorEvent;
import com.braritor.xxt.base.upload.bean.event.UploadSingleFileSuccessEvent;
import com.braritor.xxt.base.upload.bean.single.SingleFileBean;
import com.braritor.xxt.base.upload.constant.Constants;
import com.braritor.xxt.base.upload.manager.UploadManager;

@Deprecated
public class UploadSingleFileService extends Service {
    private static final String TAG = "UploadSingleFileService";
    private HandlerThread mDeliverThread;
    private Handler mDeliverHandler;
    private Runnable mStopSelfRunnable = new StopSelfRunnable();
    /**
     * Uploads in flight. It is touched only on the deliver thread.
     */
    private int mPendingCount;
    private int mLastStartId;

    public UploadSingleFileService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mDeliverThread = new HandlerThread(TAG);
        mDeliverThread.start();
        mDeliverHandler = new Handler(mDeliverThread.getLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                SingleFileBean singleFileBean = (SingleFileBean) msg.obj;
                // The counter rises before the upload starts, so an upload that fails at once
                // still has a count to decrement.
                mPendingCount++;
                mLastStartId = msg.arg1;
                onHandleTask(singleFileBean);
            }
        };
    }

    private void onHandleTask(SingleFileBean singleFileBean) {
        // The two-argument overload delivers these callbacks on the UI thread.
        UploadManager.uploadSingFile(singleFileBean, new UploadManager.OnUploadListener<SingleFileBean>() {
            @Override
            public void onUpload(float progress) {

            }

            @Override
            public void onSuccess(SingleFileBean uploadBean, String msg) {
                EventBus.getInstance().post(new UploadSingleFileSuccessEvent(msg));
                // The decrement is handed back to the deliver thread instead of running on the
                // callback thread.
                mDeliverHandler.post(mStopSelfRunnable);
            }

            @Override
            public void onError(SingleFileBean uploadBean) {
                EventBus.getInstance().post(new UploadSingleFileErrorEvent(uploadBean));
                mDeliverHandler.post(mStopSelfRunnable);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Messages still queued are discarded, so uploads not yet started never run.
        mDeliverHandler.removeCallbacksAndMessages(null);
        mDeliverThread.quit();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Reads the bean stored by startService under KEY_SINGLE_BEAN.
        SingleFileBean singleFileBean = intent.getParcelableExtra(Constants.KEY_SINGLE_BEAN);
        mDeliverHandler.obtainMessage(singleFileBean.hashCode(), startId, 0, singleFileBean).sendToTarget();
        // Asks the system to redeliver the last intent if the process is killed before stopSelf.
        return START_REDELIVER_INTENT;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Builds an explicit intent that carries the Parcelable bean.
     */
    public static void startService(Context context, SingleFileBean singleFileBean) {
        Intent intent = new Intent(context, UploadSingleFileService.class);
        intent.putExtra(Constants.KEY_SINGLE_BEAN, singleFileBean);
        context.startService(intent);
    }

    public class StopSelfRunnable implements Runnable {
        @Override
        public void run() {
            // Only the last outstanding completion stops the service. Because stopSelf receives
            // the newest startId, a start command that arrives later keeps it alive.
            if (--mPendingCount == 0) {
                stopSelf(mLastStartId);
            }
        }
    }

}
