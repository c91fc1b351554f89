/*
 * Plain entity stored as one row of DOWN_LOAD_RECORD by the DownLoadRecordDao in the dao package.
 * Its six-argument constructor takes the fields in column order.
 */
package org.greenrobot.daoexample.bean;

/**
 * One download: where it comes from, the file it goes to, how much of it is on disk and its
 * DownloadStatus.
 */
public class DownLoadRecord {

    /**
     * Null until the record is inserted; after the insert the DAO copies the new row id into it.
     */
    private Long id;
    private String url;
    private String filePath;
    /**
     * Expected full size, stored in a NOT NULL column, so an unset value is 0.
     */
    private long contentLength;
    /**
     * Bytes on disk so far; together with contentLength it shows how much is left.
     */
    private long downloadedLength;
    /**
     * Saved as an int column and read back unchanged by the DAO.
     */
    private int status;

    public DownLoadRecord() {
    }

    public DownLoadRecord(Long id, String url, String filePath, long contentLength, long downloadedLength, int status) {
        this.id = id;
        this.url = url;
        this.filePath = filePath;
        this.contentLength = contentLength;
        this.downloadedLength = downloadedLength;
        this.status = status;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getContentLength() {
        return contentLength;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public long getDownloadedLength() {
        return downloadedLength;
    }

    public void setDownloadedLength(long downloadedLength) {
        this.downloadedLength = downloadedLength;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
