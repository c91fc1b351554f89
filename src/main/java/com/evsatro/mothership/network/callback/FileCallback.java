/*
 * Writes the response body to a file through an anonymous FileParser and forwards that parser's
 * progress to this callback's inProgress. It moves the progress to the UI thread when
 * getHandleMode asks for the main thread.
 */
package com.evsatro.mothership.network.callback;

import com.evsatro.mothership.network.parser.FileParser;
import com.evsatro.mothership.utils.HandlerUtil;

import java.io.File;
import java.io.IOException;

import okhttp3.Response;

/**
 * Saves the response body to destFileDir/destFileName; the writing progress reaches inProgress on
 * the thread getHandleMode names.
 */
public abstract class FileCallback extends SceneCallback<File> {

    private final FileParser mParser;

    public FileCallback(String destFileDir, String destFileName) {
        mParser = new FileParser(destFileDir, destFileName) {
            @Override
            protected void inProgress(final float progress) {
                // Progress arrives on the thread reading the body; with MAIN_THREAD each value
                // goes through HandlerUtil, which runs it at once if already on the main thread or
                // posts it, otherwise it is passed straight on.
                if (getHandleMode() == ThreadMode.MAIN_THREAD) {
                    HandlerUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            FileCallback.this.inProgress(progress);
                        }
                    });
                } else {
                    FileCallback.this.inProgress(progress);
                }
            }
        };
    }

    @Override
    public File parseNetworkResponse(Response response) throws IOException {
        return mParser.parseNetworkResponse(response);
    }
}
