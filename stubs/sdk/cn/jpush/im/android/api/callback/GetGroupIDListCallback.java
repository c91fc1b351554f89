// Stand-in for the outside JMessage IM SDK, which cannot be had here: written from the app's calls.
package cn.jpush.im.android.api.callback;

import java.util.List;

/** Told the outcome on the main thread: code 0 on success, else a code and its reason. */
public abstract class GetGroupIDListCallback {
    public abstract void gotResult(int responseCode, String responseMessage, List<Long> groupIdList);
}
