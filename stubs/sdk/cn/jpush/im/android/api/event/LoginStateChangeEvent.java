// Stand-in for the outside JMessage IM SDK, which cannot be had here: written from the app's calls.
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.UserInfo;

/** The logged-in user's session ended without the app asking. */
public class LoginStateChangeEvent {
    public enum Reason {
        /** The same account logged in on another device, which ends the session here. */
        user_logout
    }

    private final Reason reason;
    private final UserInfo myInfo;

    public LoginStateChangeEvent(Reason reason, UserInfo myInfo) {
        this.reason = reason;
        this.myInfo = myInfo;
    }

    public Reason getReason() {
        return reason;
    }

    public UserInfo getMyInfo() {
        return myInfo;
    }
}
