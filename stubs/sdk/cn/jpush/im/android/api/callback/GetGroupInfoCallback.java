// Stand-in for the outside JMessage IM SDK, which cannot be had here: written from the app's calls.
package cn.jpush.im.android.api.callback;

import cn.jpush.im.android.api.model.GroupInfo;

/** Told the outcome on the main thread: code 0 on success, else a code and its reason. */
public abstract class GetGroupInfoCallback {
    public abstract void gotResult(int responseCode, String responseMessage, GroupInfo groupInfo);
}
