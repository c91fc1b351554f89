/*
 * A StringCallback that reports MAIN_THREAD as its handling mode.
 */
package com.evsatro.mothership.network.callback;

public abstract class StringUICallback extends StringCallback {
    @Override
    public int getHandleMode() {
        return ThreadMode.MAIN_THREAD;
    }
}
