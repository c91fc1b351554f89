// Stand-in for the outside JMessage IM SDK, which cannot be had here: written from the app's calls.
package cn.jpush.im.android.api.content;

import android.os.Handler;
import android.os.Looper;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;

import java.io.File;
import java.io.FileNotFoundException;

/** A content backed by a file: the service keeps its own copy, so a download answers from it. */
abstract class MediaContent extends MessageContent {
    static final int FILE_NOT_FOUND = 871310;
    private final String localPath;

    MediaContent(File file) throws FileNotFoundException {
        if (!file.isFile()) {
            throw new FileNotFoundException(file.getPath());
        }
        localPath = file.getAbsolutePath();
    }

    public String getLocalPath() {
        return localPath;
    }

    void download(final DownloadCompletionCallback callback) {
        final File file = new File(localPath);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (file.isFile()) {
                    callback.onComplete(0, "Success", file);
                } else {
                    callback.onComplete(FILE_NOT_FOUND, "file not found: " + file, null);
                }
            }
        });
    }
}
