/*
 * Single entry point that opens the school-life screen by handing the context to
 * SchoolLifeActivity's static launcher.
 */
package com.braritor.xxt.album.schlife;

import android.content.Context;

import com.braritor.xxt.album.schlife.album.SchoolLifeActivity;

/**
 * 类说明：封装校园生活模块调用
 */

public class SchoolLife {
    public static void start(Context context) {
        SchoolLifeActivity.startActivity(context);
    }
}
