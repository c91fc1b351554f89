/*
 * Base for push message strategies, where each subclass implements handleMessage for one kind of
 * PushBean and can reuse two helpers. confirmReceiver posts an envelope id back to the server to
 * mark that message as received. builderCommonNotification returns a preset notification builder
 * for the subclass to finish and post. Three static executors are shared by every subclass.
 */
package com.braritor.xxt.push.push.strategy.base;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.NotificationCompat;

import bolts.Task;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.assit.BitmapHelper;
import com.evsatro.mothership.network.RequestCall;
import com.evsatro.mothership.network.builder.PostFormBuilder;
import com.evsatro.mothership.network.callback.UISceneCallback;
import com.braritor.xxt.R;
import com.braritor.xxt.base.thread.ExecutorManager;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.push.push.bean.PushBean;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Call;
import okhttp3.Response;

public abstract class BaseMessageStrategy {

    /**
     * These executors are shared across all strategy instances and fixed at class load: the UI
     * thread, the general work pool and the HTTP pool from ExecutorManager.
     */
    protected static Executor sUIExecutor = Task.UI_THREAD_EXECUTOR;
    protected static Executor sWorkExecutor = ExecutorManager.getInstance().getWorkThreadPool();
    protected static Executor sHTTPExecutor = ExecutorManager.getInstance().getSimpleHttpThreadPool();
    private final static String TAG = BaseMessageStrategy.class.getSimpleName();

    /**
     * 处理信息子类实现
     *
     * @param context
     * @param pushBean
     */
    public abstract void handleMessage(Context context, PushBean pushBean);


    /**
     * 对存储的信息的用户确认
     * 消息收到后，主动告诉后台此消息已经被接受
     */
    public void confirmReceiver(Context context, String envelopeId, String studentId) {
        Log.d(TAG, "准备确认收到消息:" + envelopeId);
        // A null envelopeId sends nothing; only the log line above runs.
        if (envelopeId != null) {
            RequestCall callSingle = new PostFormBuilder()
                    .url(AppConstant.HOST_SEC_URL + HandleMessageConstant.ALREADY_RECEIVE_URL)
                    .addParams("envelopeId", envelopeId)
                    .build();
            callSingle.doScene(new UISceneCallback() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    // Returns null without reading the body, so only success or failure gets
                    // logged.
                    return null;
                }

                @Override
                public void onError(Call call, Exception e) {
                    Log.d(TAG, "失败:确认收到消息:");
                }

                @Override
                public void onResponse(Object response) {
                    Log.d(TAG, "成功:确认收到消息:");
                }
            });
        }

    }

    /**
     * 作为通知栏样式子类的可复用部分，先搞个方法在使用
     *
     * @param context
     */
    protected NotificationCompat.Builder builderCommonNotification(Context context, String title, String content) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        // Auto-cancel removes the notification when tapped, and DEFAULT_ALL turns on default
        // sound, vibration and lights. The accent color #FFCCCCCC is an opaque light grey. Setting
        // a content intent and posting are left to the caller.
        builder.setContentTitle(title)
                .setContentText(content)
                .setTicker(content)
                .setSmallIcon(R.drawable.notification_small_icon)
                .setColor(Color.parseColor("#FFCCCCCC"))
                .setLargeIcon(BitmapHelper.drawableToBitmap(context.getResources().getDrawable(R.mipmap.app_logo_icon)))
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_ALL);
        return builder;
    }
}
