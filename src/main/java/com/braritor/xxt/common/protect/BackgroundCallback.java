/*
 * Hook that EyeProtector calls with its ActivityCollector when the app leaves the foreground.
 */
package com.braritor.xxt.common.protect;

/**
 * APP退出前台时的回调函数
 */
public interface BackgroundCallback {

    /**
     * 将要进入后台时，执行的方法
     * @param collector 当前Activity容器
     */
    void willBackground(ActivityCollector collector);

    /**
     * No-op that EyeProtector uses until a caller supplies its own callback.
     */
    class DEFAULT implements BackgroundCallback{

        @Override
        public void willBackground(ActivityCollector collector) {
            
        }
    }
}
