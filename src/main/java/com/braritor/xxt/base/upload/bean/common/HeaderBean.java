/*
 * One request-header key/value pair, made Parcelable so it can travel in an Intent; writeToParcel
 * writes key then value, and the Parcel constructor, reached through CREATOR, reads them back.
 */
package com.braritor.xxt.base.upload.bean.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 请求头的一项
 */
public class HeaderBean implements Parcelable {
    /**
     * Android rebuilds single beans and arrays of them from a Parcel through this field.
     */
    public static final Parcelable.Creator<HeaderBean> CREATOR = new Parcelable.Creator<HeaderBean>() {
        @Override
        public HeaderBean createFromParcel(Parcel source) {
            return new HeaderBean(source);
        }

        @Override
        public HeaderBean[] newArray(int size) {
            return new HeaderBean[size];
        }
    };
    private String key;
    private String val;

    public HeaderBean(String key, String val) {
        this.key = key;
        this.val = val;
    }

    /**
     * Must read in the order writeToParcel writes; reversing either side would swap key and value.
     */
    protected HeaderBean(Parcel in) {
        this.key = in.readString();
        this.val = in.readString();
    }

    public String getKey() {
        return key;
    }

    public String getVal() {
        return val;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeString(this.val);
    }
}
