/*
 * Describes one multi-part form upload (URL, tag, headers, text params and files) and makes it
 * Parcelable so it can ride in an intent extra to the upload service. MultiFormBuilder fills it;
 * the parcel constructor and writeToParcel must use the same field order.
 */
package com.braritor.xxt.base.upload.bean.multi;

import android.os.Parcel;
import android.os.Parcelable;

import com.braritor.xxt.base.upload.bean.common.HeaderBean;

import java.util.List;

public class MultiFormBean implements Parcelable {
    /**
     * Android needs this static CREATOR to rebuild the bean, for example from getParcelableExtra.
     */
    public static final Parcelable.Creator<MultiFormBean> CREATOR = new Parcelable.Creator<MultiFormBean>() {
        @Override
        public MultiFormBean createFromParcel(Parcel source) {
            return new MultiFormBean(source);
        }

        @Override
        public MultiFormBean[] newArray(int size) {
            return new MultiFormBean[size];
        }
    };
    private String url;
    private String tag;
    private List<HeaderBean> headers;
    private List<ParamsBean> params;
    private List<FileBean> files;

    public MultiFormBean(String url, String tag, List<HeaderBean> headers, List<ParamsBean> params,
                         List<FileBean> files) {
        this.url = url;
        this.headers = headers;
        this.tag = tag;
        this.files = files;
        this.params = params;
    }
    /**
     * Reads in the order writeToParcel wrote: url, tag, headers, params, files; changing either
     * order alone scrambles the fields.
     */
    protected MultiFormBean(Parcel in) {
        this.url = in.readString();
        this.tag = in.readString();
        this.headers = in.createTypedArrayList(HeaderBean.CREATOR);
        this.params = in.createTypedArrayList(ParamsBean.CREATOR);
        this.files = in.createTypedArrayList(FileBean.CREATOR);
    }

    public String getUrl() {
        return url;
    }

    public String getTag() {
        return tag;
    }

    public List<HeaderBean> getHeaders() {
        return headers;
    }

    public List<ParamsBean> getParams() {
        return params;
    }

    public List<FileBean> getFiles() {
        return files;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeString(this.tag);
        // A null list is written as a length of -1 and read back as null, so lists that were never
        // set stay null after the trip.
        dest.writeTypedList(this.headers);
        dest.writeTypedList(this.params);
        dest.writeTypedList(this.files);
    }
}
