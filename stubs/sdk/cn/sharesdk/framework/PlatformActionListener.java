// Stand-in for ShareSDK's PlatformActionListener: told when a platform has shared.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    /** @param result the share parameters the platform was given */
    void onComplete(Platform platform, int action, HashMap<String, Object> result);
}
