/*
 * A FileCallback, built from a destination directory and file name, that asks for handling on the
 * main thread.
 */
package com.evsatro.mothership.network.callback;

public abstract class FileUICallback extends FileCallback {

    public FileUICallback(String destFileDir, String destFileName) {
        super(destFileDir, destFileName);
    }

    @Override
    public int getHandleMode() {
        return ThreadMode.MAIN_THREAD;
    }
}
