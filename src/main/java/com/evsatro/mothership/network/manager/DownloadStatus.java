/*
 * Integer codes for the states of a download, running from INIT at -1 through PREPARE at 0 up to
 * PAUSE at 6.
 */
package com.evsatro.mothership.network.manager;

/**
 * describe: 下载的状态
 */
public class DownloadStatus {
    /**
     * INIT is the only negative code; every other state is a small non-negative number.
     */
    public static final int DOWNLOAD_STATUS_INIT = -1;
    public static final int DOWNLOAD_STATUS_PREPARE = 0;
    public static final int DOWNLOAD_STATUS_START = 1;
    public static final int DOWNLOAD_STATUS_DOWNLOADING = 2;
    public static final int DOWNLOAD_STATUS_CANCEL = 3;
    public static final int DOWNLOAD_STATUS_ERROR = 4;
    public static final int DOWNLOAD_STATUS_COMPLETED = 5;
    public static final int DOWNLOAD_STATUS_PAUSE = 6;
}
