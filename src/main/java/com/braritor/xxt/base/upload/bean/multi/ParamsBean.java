/*
 * Parcelable key/value pair for one form parameter; the Parcel carries key then val, written by
 * writeToParcel and read back by the protected constructor via CREATOR.
 */
package com.braritor.xxt.base.upload.bean.multi;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 表单参数的一项
 */
public class ParamsBean implements Parcelable {
    public static final Parcelable.Creator<ParamsBean> CREATOR = new Parcelable.Creator<ParamsBean>() {
        @Override
        public ParamsBean createFromParcel(Parcel source) {
            return new ParamsBean(source);
        }

        @Override
        public ParamsBean[] newArray(int size) {
            return new ParamsBean[size];
        }
    };
    private String key;
    private String val;

    public ParamsBean(String key, String val) {
        this.key = key;
        this.val = val;
    }

    /**
     * Read order must mirror writeToParcel; a null written for either string is read back as null.
     */
    protected ParamsBean(Parcel in) {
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
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeString(this.val);
    }
}
