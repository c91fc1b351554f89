/*
 * On each broadcast it logs and obtains the IMPushHelper instance with the application context,
 * which outlives the receiver's own context; any exception is printed instead of leaving
 * onReceive.
 */
package com.braritor.xxt.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.braritor.xxt.push.IMPushHelper;

/**
 * 开机自启动接收器
 */
public class AutoBootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Log.d(AutoBootReceiver.this.getClass().getSimpleName(), "开机完成");
            IMPushHelper.getInstance(context.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
