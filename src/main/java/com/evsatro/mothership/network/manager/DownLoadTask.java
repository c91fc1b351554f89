/*
 * Immutable description of one download, plus a status that DownloadManager updates as the
 * download moves through its states.
 */
package com.evsatro.mothership.network.manager;

import java.io.File;

/**
 * What to download (url), where (saveDir and fileName) and who hears about it.
 */
public class DownLoadTask {

    private final String mUrl;
    private final String mSaveDir;
    private final String mFileName;
    private final DownloadListener mListener;
    /**
     * volatile so a status written by the download thread is visible to threads that call
     * getStatus.
     */
    private volatile int mStatus = DownloadStatus.DOWNLOAD_STATUS_INIT;

    public DownLoadTask(String url, String saveDir, String fileName, DownloadListener listener) {
        mUrl = url;
        mSaveDir = saveDir;
        mFileName = fileName;
        mListener = listener;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getSaveDir() {
        return mSaveDir;
    }

    public String getFileName() {
        return mFileName;
    }

    /**
     * A new File is made on each call; the download manager uses its absolute path as the key for
     * a running download.
     */
    public File getFile() {
        return new File(mSaveDir, mFileName);
    }

    public DownloadListener getListener() {
        return mListener;
    }

    public int getStatus() {
        return mStatus;
    }

    /**
     * Package-private, so only code in this package, such as DownloadManager, can change the
     * status.
     */
    void setStatus(int status) {
        mStatus = status;
    }
}
