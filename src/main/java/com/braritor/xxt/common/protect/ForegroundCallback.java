/*
 * Hook that EyeProtector calls with its ActivityCollector when the app comes to the foreground,
 * both at first creation and after each return from the background.
 */
package com.braritor.xxt.common.protect;

/**
 * APP进入前台后的回调函数
 */
public interface ForegroundCallback {

    /**
     * 回调函数
     *
     * @param collector 当前Activity容器
     */
    void wllForeground(ActivityCollector collector);

    /**
     * No-op default that stays in place until a caller supplies its own callback.
     */
    class DEFAULT implements ForegroundCallback{

        @Override
        public void wllForeground(ActivityCollector collector) {

        }
    }
}
