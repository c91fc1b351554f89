package com.seldaro.imagepicker;

import android.os.Parcel;
import android.os.Parcelable;

import static com.seldaro.imagepicker.strategy.base.StrategyConstants.DATA_TYPE_IMAGE;

/**
 * One picked or shown item: url is the file path or web address, uri the content uri of a local
 * video (may be null), dataType 0 for an image and 1 for a video. Two beans are equal when their
 * urls are, which the gallery relies on to match selections.
 */
public class ImageBean implements Parcelable {
    private String mUrl;
    private String mUri;
    private int mDataType;

    public ImageBean(String url) {
        this(url, null, DATA_TYPE_IMAGE);
    }

    public ImageBean(String url, String uri, int dataType) {
        mUrl = url;
        mUri = uri;
        mDataType = dataType;
    }

    protected ImageBean(Parcel in) {
        mUrl = in.readString();
        mUri = in.readString();
        mDataType = in.readInt();
    }

    public static final Creator<ImageBean> CREATOR = new Creator<ImageBean>() {
        @Override
        public ImageBean createFromParcel(Parcel in) {
            return new ImageBean(in);
        }

        @Override
        public ImageBean[] newArray(int size) {
            return new ImageBean[size];
        }
    };

    public String getUrl() {
        return mUrl;
    }

    public String getUri() {
        return mUri;
    }

    public int getDataType() {
        return mDataType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ImageBean)) return false;
        String url = ((ImageBean) o).mUrl;
        return mUrl == null ? url == null : mUrl.equals(url);
    }

    @Override
    public int hashCode() {
        return mUrl == null ? 0 : mUrl.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mUrl);
        dest.writeString(mUri);
        dest.writeInt(mDataType);
    }
}
