/*
 * Callback interface for a single view click.
 */
package com.braritor.xxt.mine.attendance.listener;

import android.view.View;

/**
 * @Description 类描述:用来监听点击事件
 */
public interface FeverClickListener {
    void Click(View v);
}
