// Stand-in for the outside JMessage IM SDK, which cannot be had here: written from the app's calls.
package cn.jpush.im.api;

/** Told the outcome of a call on the main thread: code 0 on success, else a code and its reason. */
public abstract class BasicCallback {
    public abstract void gotResult(int responseCode, String responseMessage);
}
