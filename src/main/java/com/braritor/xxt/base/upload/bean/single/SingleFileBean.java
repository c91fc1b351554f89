/*
 * Holds the settings for one single-file upload (URL, file name and path, tag, media type and
 * headers) and makes them Parcelable so an intent can carry them to the upload service.
 */
package com.braritor.xxt.base.upload.bean.single;

import android.os.Parcel;
import android.os.Parcelable;

import com.braritor.xxt.base.upload.bean.common.HeaderBean;

import java.util.List;

/**
 * Description: 上传单个文件配置
 */

public class SingleFileBean implements Parcelable {


    /**
     * Parcelable requires this static CREATOR; Android calls it to rebuild the bean from a parcel,
     * as getParcelableExtra does.
     */
    public static final Parcelable.Creator<SingleFileBean> CREATOR = new Parcelable.Creator<SingleFileBean>() {
        @Override
        public SingleFileBean createFromParcel(Parcel source) {
            return new SingleFileBean(source);
        }

        @Override
        public SingleFileBean[] newArray(int size) {
            return new SingleFileBean[size];
        }
    };
    private String url;
    private String fileName;
    private String filePath;
    private String tag;
    private String mediaType;
    private List<HeaderBean> headers;

    /**
     * Must read fields in the same order writeToParcel writes them: url, fileName, filePath, tag,
     * mediaType, headers. Five strings come first, so moving one swaps values without any error.
     */
    protected SingleFileBean(Parcel in) {
        this.url = in.readString();
        this.fileName = in.readString();
        this.filePath = in.readString();
        this.tag = in.readString();
        this.mediaType = in.readString();
        this.headers = in.createTypedArrayList(HeaderBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeString(this.fileName);
        dest.writeString(this.filePath);
        dest.writeString(this.tag);
        dest.writeString(this.mediaType);
        // A null headers list is written as -1 and comes back as null, as happens for a builder
        // with no addHeader call.
        dest.writeTypedList(this.headers);
    }

    /**
     * Zero: the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getTag() {
        return tag;
    }

    public String getMediaType() {
        return mediaType;
    }

    public List<HeaderBean> getHeaders() {
        return headers;
    }

    public SingleFileBean(String url, String fileName, String filePath, String tag, String mediaType,
                          List<HeaderBean> headers) {
        this.url = url;
        this.fileName = fileName;
        this.filePath = filePath;
        this.tag = tag;
        this.mediaType = mediaType;
        this.headers = headers;
    }
}
