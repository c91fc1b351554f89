// Stand-in for the outside JMessage IM SDK, which cannot be had here: written from the app's calls.
package cn.jpush.im.android.api.callback;

import java.io.File;

/** Told on the main thread: code 0 and the file, or a code and its reason with no file. */
public abstract class DownloadCompletionCallback {
    public abstract void onComplete(int responseCode, String responseMessage, File file);
}
