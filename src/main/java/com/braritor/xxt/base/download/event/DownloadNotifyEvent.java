/*
 * Immutable message for one download state change: the constructor fixes file name, path and
 * status code, getters read them back, and toString prints all three for logs.
 */
package com.braritor.xxt.base.download.event;

/**
 * 下载状态改变通知：1 完成，3 暂停，4 取消，5 出错，6 开始
 */
public class DownloadNotifyEvent {
    private String fileName;
    private String filePath;
    /**
     * Any int is accepted; nothing here checks it against the codes listed above.
     */
    private int status;

    public DownloadNotifyEvent(String fileName, String filePath, int status) {
        this.fileName = fileName;
        this.filePath = filePath;
        this.status = status;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "DownloadNotifyEvent{fileName='" + fileName + "', filePath='" + filePath + "', status=" + status + "}";
    }
}
