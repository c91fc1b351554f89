package com.braritor.xxt.base.download.event;

/**
 * 下载完成通知
 */

public class DownloadCompletedEvent {
    private int fromHashCode;

    public DownloadCompletedEvent(int fromHashCode) {
        this.fromHashCode = fromHashCode;
    }

    public int getFromHashCode() {
        return fromHashCode;
    }

    public void setFromHashCode(int fromHashCode) {
        this.fromHashCode = fromHashCode;
    }
}
