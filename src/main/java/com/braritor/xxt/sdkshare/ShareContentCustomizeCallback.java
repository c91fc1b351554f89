package com.braritor.xxt.sdkshare;

import cn.sharesdk.framework.Platform;

/**
 * Implementations edit paramsToShare in place for the given platform.
 */
public interface ShareContentCustomizeCallback {

    /**
     * 根据不同的平台自定义分享内容</br>
     * 在这里可以根据不同的平台自定义分享内容
     * 
     * @param platform 分享平台
     * @param paramsToShare 分享内容的封装类
     * */
    public void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
