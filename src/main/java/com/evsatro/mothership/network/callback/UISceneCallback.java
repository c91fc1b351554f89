/*
 * Generic callback base that fixes the handling mode at MAIN_THREAD.
 */
package com.evsatro.mothership.network.callback;

public abstract class UISceneCallback<T> extends SceneCallback<T> {

    @Override
    public int getHandleMode() {
        return ThreadMode.MAIN_THREAD;
    }

}
