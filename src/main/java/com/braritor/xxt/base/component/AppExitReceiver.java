/*
 * Finishes one activity whenever it receives a broadcast. It holds that activity through a weak
 * reference, so the receiver does not keep it alive.
 */
package com.braritor.xxt.base.component;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

/**
 * 退出程序的广播接收者
 */
public class AppExitReceiver extends BroadcastReceiver {

    /**
     * onReceive does not check the action, so which broadcasts arrive depends only on the filter
     * used at registration.
     */
    public static final String ACTION = "com.braritor.xxt.exitApp";
    private WeakReference<Activity>mActivity;

    public AppExitReceiver(Activity activity){
        mActivity = new WeakReference<>(activity);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        mActivity.get().finish();
    }
}
