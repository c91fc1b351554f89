package com.braritor.xxt.common.net.bean;

import com.braritor.xxt.base.net.Gsonable;

/**
 * 版本更新信息: Gson fills version, detail and url from the reply's "version" object;
 * oldestVersion sits at the reply's root and is set by CheckUpdateApi.
 */
public class UpdateBean implements Gsonable {

    private String version;
    private String detail;
    /** Path of the APK, relative to HOST_SEC_URL. */
    private String url;
    /** Installed versions below this one must update. */
    private String oldestVersion;

    public String getVersion() {
        return version;
    }

    public String getDetail() {
        return detail;
    }

    public String getUrl() {
        return url;
    }

    public String getOldestVersion() {
        return oldestVersion;
    }

    public void setOldestVersion(String oldestVersion) {
        this.oldestVersion = oldestVersion;
    }
}
