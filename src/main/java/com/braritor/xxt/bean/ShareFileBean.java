/*
 * Holds one shared class file in table ShareFileBean: a String id as primary key, text fields
 * about the file and its uploader, the class id, a local file path, a download time and a status.
 * It is Serializable with a fixed version number.
 */
package com.braritor.xxt.bean;

import com.braritor.xxt.base.net.Gsonable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.io.Serializable;

@Entity(nameInDb = "ShareFileBean")
public class ShareFileBean implements Serializable, Gsonable {

    private static final long serialVersionUID = 1L;

    @Id
    private String id;
    private String name;
    /**
     * Size is kept as text exactly as set, so it must be parsed before any arithmetic or sorting
     * by size.
     */
    private String size;
    private String type;
    private String uploadTime;
    private String uploader;
    private String uploaderId;
    private String classId;
    /**
     * Local path of the file; null until a setter or the full constructor sets it.
     */
    private String filePath;
    /**
     * A primitive long, so a bean built by the no-argument constructor reports 0 rather than null.
     */
    private long downloadTime;
    /**
     * A primitive int defaulting to 0; the values it takes are set by callers, not by this class.
     */
    private int status;

    public ShareFileBean() {
    }

    /**
     * Takes all eleven fields; several neighbours are Strings, e.g. uploader and uploaderId, so a
     * swapped pair compiles without warning.
     */
    public ShareFileBean(String id, String name, String size, String type, String uploadTime, String uploader, String uploaderId, String classId, String filePath, long downloadTime, int status) {
        this.id = id;
        this.name = name;
        this.size = size;
        this.type = type;
        this.uploadTime = uploadTime;
        this.uploader = uploader;
        this.uploaderId = uploaderId;
        this.classId = classId;
        this.filePath = filePath;
        this.downloadTime = downloadTime;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public String getUploader() {
        return uploader;
    }

    public void setUploader(String uploader) {
        this.uploader = uploader;
    }

    public String getUploaderId() {
        return uploaderId;
    }

    public void setUploaderId(String uploaderId) {
        this.uploaderId = uploaderId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getDownloadTime() {
        return downloadTime;
    }

    public void setDownloadTime(long downloadTime) {
        this.downloadTime = downloadTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


}
