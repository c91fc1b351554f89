package com.evsatro.mothership.network.manager;

/**
 * Hears one download; the calls come on the download thread.
 */
public interface DownloadListener {

    /**
     * The server answered: downloadedLength bytes are already on disk (a resumed download) out of
     * contentLength (-1 when unknown).
     */
    void onPrepare(long downloadedLength, long contentLength);

    void onStart();

    void onDownloading(long downloadedLength, long contentLength);

    void onPause();

    void onCancel();

    void onCompleted();

    void onError(Exception e);
}
