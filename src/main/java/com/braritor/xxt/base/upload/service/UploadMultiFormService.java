/*
 * Queues multi-form uploads behind an Android Service. Each start command wraps the bean in a
 * Message for a background HandlerThread, which starts an asynchronous upload through
 * UploadManager and counts it as pending. Success or error is posted to the app event bus, and the
 * count is then lowered on the same thread. The service stops itself once nothing is pending.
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
import com.braritor.xxt.base.upload.bean.event.UploadMultiErrorEvent;
import com.braritor.xxt.base.upload.bean.event.UploadMultiSuccessEvent;
import com.braritor.xxt.base.upload.bean.multi.MultiFormBean;
import com.braritor.xxt.base.upload.constant.Constants;
import com.braritor.xxt.base.upload.manager.UploadManager;

@Deprecated
public class UploadMultiFormService extends Service {
    private static final String TAG = "UploadMultiFormService";
    private HandlerThread mDeliverThread;
    private Handler mDeliverHandler;
    private Runnable mStopSelfRunnable = new StopSelfRunnable();
    /**
     * Number of uploads started but not yet finished. It is raised in handleMessage and lowered in
     * StopSelfRunnable, and both run on the deliver thread, so no locking is needed.
     */
    private int mPendingCount;
    /**
     * startId of the most recently handled start command, which is passed to stopSelf.
     */
    private int mLastStartId;
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes this a start-only service that cannot be bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mDeliverThread = new HandlerThread(TAG);
        mDeliverThread.start();
        // Bound to the HandlerThread's looper, so handleMessage runs off the main thread.
        mDeliverHandler = new Handler(mDeliverThread.getLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                MultiFormBean multiFormBean = (MultiFormBean) msg.obj;
                mPendingCount++;
                mLastStartId = msg.arg1;
                // The upload runs asynchronously, so this returns at once and the task stays
                // counted until a listener callback fires.
                onHandleTask(multiFormBean);
            }
        };
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MultiFormBean multiFormBean = intent.getParcelableExtra(Constants.KEY_MULTI_BEAN);
        // The startId rides in arg1 and the bean in obj, and these are the two fields
        // handleMessage reads.
        mDeliverHandler.obtainMessage(multiFormBean.hashCode(), startId, 0, multiFormBean).sendToTarget();
        // If the process dies before stopSelf, the system restarts the service and delivers the
        // last intent again.
        return START_REDELIVER_INTENT;
    }

    private void onHandleTask(MultiFormBean multiFormBean) {
        UploadManager.uploadMultiForm(multiFormBean, new UploadManager.OnUploadListener<MultiFormBean>() {
            @Override
            public void onUpload(float progress) {

            }

            @Override
            public void onSuccess(MultiFormBean uploadBean, String msg) {
                EventBus.getInstance().post(new UploadMultiSuccessEvent(msg));
                // Posting to the deliver handler rather than running the runnable here moves the
                // decrement off the UI thread that runs this callback.
                mDeliverHandler.post(mStopSelfRunnable);
            }

            @Override
            public void onError(MultiFormBean uploadBean) {
                EventBus.getInstance().post(new UploadMultiErrorEvent(uploadBean));
                mDeliverHandler.post(mStopSelfRunnable);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Queued messages are dropped before the looper quits, so uploads that had not
        // started yet are lost.
        mDeliverHandler.removeCallbacksAndMessages(null);
        mDeliverThread.quit();
    }

    public class StopSelfRunnable implements Runnable {
        @Override
        public void run() {
            // For example, starts with ids 1 and 2 raise the count to 2 and leave mLastStartId at
            // 2. The first finish drops the count to 1, and the second drops it to 0 and calls
            // stopSelf(2).
            if (--mPendingCount == 0) {
                stopSelf(mLastStartId);
            }
        }
    }

    @Deprecated
    public static void startService(Context context, MultiFormBean multiFormBean) {
        Intent intent = new Intent(context, UploadMultiFormService.class);
        intent.putExtra(Constants.KEY_MULTI_BEAN, multiFormBean);
        context.startService(intent);
    }
}
