/*
 * A single stateless check of whether a touch point lies outside the view's own bounds.
 */
package com.braritor.xxt.mine.bridge.chatroom.chatting.base.util;

import android.view.MotionEvent;
import android.view.View;

/**
 * 录音按钮的手势判断
 */
public class MotionEventHelper {

    /**
     * 手指移出按钮范围即视为取消录音(事件坐标相对于按钮本身)
     */
    public static boolean isCancel(View v, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // The edges count as inside, so an x exactly equal to the width returns false.
        return x < 0 || y < 0 || x > v.getWidth() || y > v.getHeight();
    }
}
