/*
 * Receives JPush broadcasts and branches on the intent action. Registration and notification
 * arrivals are only logged, and custom messages go to PushMessageHandler as a raw string. Opened
 * notifications have their extras parsed as JSON, and other actions are logged as unhandled.
 */
package com.braritor.xxt.push.push;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.evsatro.mothership.android.Log;

import org.json.JSONObject;

/**
 * 功能：JPush推送消息接收类
 */
public class MyPushReceiver extends BroadcastReceiver {
    private static final String TAG = "MyReceiver";

    private NotificationManager nm;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The NotificationManager is fetched on the first broadcast this receiver instance handles
        // and kept in the field afterwards.
        if (nm == null) {
            nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        Bundle bundle = intent.getExtras();
        Log.d(TAG, "onReceive - " + intent.getAction() + ", extras: " + bundle.toString());

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            Log.d(TAG, "JPush用户注册成功");

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "接受到推送下来的自定义消息");
            handleMessage(context,bundle);

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            receivingNotification(context, bundle);

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(TAG, "用户点击打开了通知");
            openNotification(context, bundle);

        } else {
            Log.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }

    private void handleMessage(Context context,Bundle bundle){
        String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        Log.d(TAG, "收到的消息是:" + message);
        // Only the raw message body reaches the handler; the title, extras, content type and id
        // are read afterwards only for logging.
        PushMessageHandler.getInstance(context).handleMessage(message);
        String title = bundle.getString(JPushInterface.EXTRA_TITLE);
        String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
        String messageType = bundle.getString(JPushInterface.EXTRA_CONTENT_TYPE);
        String messageId = bundle.getString(JPushInterface.EXTRA_MSG_ID);
        Log.d(TAG,"title:"+title);
        Log.d(TAG,"message:"+message);
        Log.d(TAG,"extras:"+extra);
        Log.d(TAG,"type:"+messageType);
        Log.d(TAG,"msgId:"+messageId);
    }

    private void receivingNotification(Context context, Bundle bundle) {
        String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        Log.d(TAG, " title : " + title);
        String message = bundle.getString(JPushInterface.EXTRA_ALERT);
        Log.d(TAG, "alert : " + message);
        String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
        Log.d(TAG, "extras : " + extra);
    }

    private void openNotification(Context context, Bundle bundle) {
        String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);

        // Any exception, including extras that are not valid JSON, is caught and logged as a
        // warning, so the receiver returns normally.
        try {
            JSONObject jsonObject = new JSONObject(extra);
            jsonObject.optString("myKey");
        } catch (Exception e) {
            Log.w(TAG, "Unexpected: extras is not a valid json", e);
        }
    }
}
