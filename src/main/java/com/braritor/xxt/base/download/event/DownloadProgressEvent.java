/*
 * Immutable progress report for one download, set once in the constructor and read through
 * getters.
 */
package com.braritor.xxt.base.download.event;

/**
 * 下载进度通知，status为0时表示下载中
 */
public class DownloadProgressEvent {
    private String fileName;
    private int status;
    /**
     * Raw counts, not a percentage; a reader dividing progress by total has to handle a total of
     * zero itself.
     */
    private long progress;
    private long total;

    public DownloadProgressEvent(String fileName, int status, long progress, long total) {
        this.fileName = fileName;
        this.status = status;
        this.progress = progress;
        this.total = total;
    }

    public String getFileName() {
        return fileName;
    }

    public int getStatus() {
        return status;
    }

    public long getProgress() {
        return progress;
    }

    public long getTotal() {
        return total;
    }
}
