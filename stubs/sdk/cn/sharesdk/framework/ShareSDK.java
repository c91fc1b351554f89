// Stand-in for ShareSDK's entry point: keeps the context and hands out the app's share platforms.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {

    private static Context sContext;

    public static void initSDK(Context context) {
        sContext = context;
    }

    /** The platforms the app shares to, in menu order. */
    public static Platform[] getPlatformList() {
        if (sContext == null) {
            throw new IllegalStateException("ShareSDK.initSDK not called");
        }
        return new Platform[]{new WechatMoments(sContext), new ShortMessage(sContext)};
    }

    /** The platform of that name, or null. */
    public static Platform getPlatform(String name) {
        for (Platform platform : getPlatformList()) {
            if (platform.getName().equals(name)) {
                return platform;
            }
        }
        return null;
    }
}
