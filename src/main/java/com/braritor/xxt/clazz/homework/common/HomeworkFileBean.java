/*
 * Carries one homework file's server id, address and file name, and can be handed between Android
 * components as a Parcelable.
 */
package com.braritor.xxt.clazz.homework.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.braritor.xxt.base.net.Gsonable;

/**
 * 作业的一个文件（图片）：服务器上的id、地址与文件名
 */
public class HomeworkFileBean implements Gsonable, Parcelable {

    private String id;
    private String url;
    private String fileName;

    /**
     * A no-argument constructor, leaving all three fields null until the setters run.
     */
    public HomeworkFileBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written as id, url, fileName, and the Parcel constructor reads them back in
        // that same order; changing one side alone would shift every value.
        dest.writeString(id);
        dest.writeString(url);
        dest.writeString(fileName);
    }

    protected HomeworkFileBean(Parcel in) {
        id = in.readString();
        url = in.readString();
        fileName = in.readString();
    }

    /**
     * Parcelable needs this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<HomeworkFileBean> CREATOR = new Creator<HomeworkFileBean>() {
        @Override
        public HomeworkFileBean createFromParcel(Parcel source) {
            return new HomeworkFileBean(source);
        }

        @Override
        public HomeworkFileBean[] newArray(int size) {
            return new HomeworkFileBean[size];
        }
    };
}
