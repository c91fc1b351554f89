package com.braritor.xxt.base.download.event;

/**
 * 下载完成通知
 */

public class DownloadCompletedEvent {
    private int fromHashCode;
    private String fileName;

    public DownloadCompletedEvent(int fromHashCode, String fileName) {
        this.fromHashCode = fromHashCode;
        this.fileName = fileName;
    }

    /** The name the file was saved under, as given to DownloadService. */
    public String getFileName() {
        return fileName;
    }

    public int getFromHashCode() {
        return fromHashCode;
    }

    public void setFromHashCode(int fromHashCode) {
        this.fromHashCode = fromHashCode;
    }
}
