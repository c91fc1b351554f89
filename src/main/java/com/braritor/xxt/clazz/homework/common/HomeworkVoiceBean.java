/*
 * Holds one homework voice clip (its id, address, file name and duration) and passes it between
 * Android components as a Parcelable.
 */
package com.braritor.xxt.clazz.homework.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.braritor.xxt.base.net.Gsonable;

/**
 * 作业的一条语音。url 为服务器地址或刚录好的本地路径；time 为时长（毫秒），
 * 由 HomeworkApi 从 "时长_名称" 形式的文件名解析而来
 */
public class HomeworkVoiceBean implements Gsonable, Parcelable {

    private String id;
    private String url;
    private String fileName;
    /**
     * A primitive int, so an unset duration is 0.
     */
    private int time;

    /**
     * Leaves every field at its default: null strings and a time of 0.
     */
    public HomeworkVoiceBean() {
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

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order id, url, fileName, time; the Parcel constructor must read in
        // exactly this order, with time as an int at the end.
        dest.writeString(id);
        dest.writeString(url);
        dest.writeString(fileName);
        dest.writeInt(time);
    }

    protected HomeworkVoiceBean(Parcel in) {
        id = in.readString();
        url = in.readString();
        fileName = in.readString();
        time = in.readInt();
    }

    /**
     * Static CREATOR that Parcelable uses to rebuild single instances and arrays.
     */
    public static final Creator<HomeworkVoiceBean> CREATOR = new Creator<HomeworkVoiceBean>() {
        @Override
        public HomeworkVoiceBean createFromParcel(Parcel source) {
            return new HomeworkVoiceBean(source);
        }

        @Override
        public HomeworkVoiceBean[] newArray(int size) {
            return new HomeworkVoiceBean[size];
        }
    };
}
