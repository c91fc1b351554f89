/*
 * Describes one form file as three strings and makes it Parcelable; CREATOR and the Parcel
 * constructor rebuild exactly what writeToParcel wrote.
 */
package com.braritor.xxt.base.upload.bean.multi;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 表单中的一个文件：key为表单项名，fileName为上传时的文件名，filePath为本地路径
 */
public class FileBean implements Parcelable {
    /**
     * Android uses this to rebuild one bean or an array of them, for example a file list passed in
     * Intent extras.
     */
    public static final Parcelable.Creator<FileBean> CREATOR = new Parcelable.Creator<FileBean>() {
        @Override
        public FileBean createFromParcel(Parcel source) {
            return new FileBean(source);
        }

        @Override
        public FileBean[] newArray(int size) {
            return new FileBean[size];
        }
    };
    private String key;
    private String fileName;
    private String filePath;

    public FileBean(String key, String fileName, String filePath) {
        this.key = key;
        this.fileName = fileName;
        this.filePath = filePath;
    }

    /**
     * Reads key, fileName, filePath in the same order writeToParcel writes them; a new field has
     * to go at the same position in both methods, or every following field shifts.
     */
    protected FileBean(Parcel in) {
        this.key = in.readString();
        this.fileName = in.readString();
        this.filePath = in.readString();
    }

    public String getKey() {
        return key;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeString(this.fileName);
        dest.writeString(this.filePath);
    }
}
