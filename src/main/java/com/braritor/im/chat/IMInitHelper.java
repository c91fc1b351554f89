/*
 * Static setup for the JMessage IM client: init passes the application context, and setDebug
 * toggles its debug mode.
 */
package com.braritor.im.chat;

import android.content.Context;

import cn.jpush.im.android.api.JMessageClient;

/**
 * 对IM模块的初始化操作
 */

public class IMInitHelper {
    public static void init(Context context) {
        JMessageClient.init(context.getApplicationContext());
    }

    public static void setDebug(boolean debug) {
        JMessageClient.setDebugMode(debug);
    }
}
