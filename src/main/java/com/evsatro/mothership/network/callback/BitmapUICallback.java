/*
 * A BitmapCallback whose result handling is requested on the main thread.
 */
package com.evsatro.mothership.network.callback;

public abstract class BitmapUICallback extends BitmapCallback {
    @Override
    public int getHandleMode() {
        return ThreadMode.MAIN_THREAD;
    }
}
