/*
 * Describes one recorded voice file by name, path, last-modified time and duration, and can be
 * passed between components as a Parcelable. Sorting a list of them puts the most recently
 * modified first. Equality and hashing look only at the file path.
 */
package com.braritor.xxt.clazz.homework.record;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

public class VoiceBean implements Comparable<VoiceBean>, Parcelable {
    private String mFileName;
    private String mFilePath;
    private long mLastModified;
    private int mDuration;

    /**
     * Leaves the file name null and the last-modified time 0, so this bean sorts after any bean
     * with a positive time.
     */
    public VoiceBean(String filePath, int duration) {
        this.mFilePath = filePath;
        this.mDuration = duration;
    }

    public VoiceBean(String fileName, String filePath, long lastModified, int duration) {
        this.mFileName = fileName;
        this.mFilePath = filePath;
        this.mLastModified = lastModified;
        this.mDuration = duration;
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them; changing one order without
     * the other mixes the fields up.
     */
    protected VoiceBean(Parcel in) {
        mFileName = in.readString();
        mFilePath = in.readString();
        mLastModified = in.readLong();
        mDuration = in.readInt();
    }

    public static final Creator<VoiceBean> CREATOR = new Creator<VoiceBean>() {
        @Override
        public VoiceBean createFromParcel(Parcel in) {
            return new VoiceBean(in);
        }

        @Override
        public VoiceBean[] newArray(int size) {
            return new VoiceBean[size];
        }
    };

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String fileName) {
        this.mFileName = fileName;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String filePath) {
        this.mFilePath = filePath;
    }

    public long getLastModified() {
        return mLastModified;
    }

    public void setLastModified(long lastModified) {
        this.mLastModified = lastModified;
    }

    public int getDuration() {
        return mDuration;
    }

    public void setDuration(int duration) {
        this.mDuration = duration;
    }

    @Override
    public int compareTo(@NonNull VoiceBean o) {
        final long lastModified = o.getLastModified();
        // The comparison is reversed: with this at 200 and o at 100 it returns -1, so the newer
        // bean comes first.
        return lastModified < this.mLastModified ? -1 : lastModified == this.mLastModified ? 0 : 1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VoiceBean voiceBean = (VoiceBean) o;

        // Two beans with the same path are equal even if their name, time or duration differ, and
        // two beans with null paths are also equal.
        return mFilePath != null ? mFilePath.equals(voiceBean.mFilePath) : voiceBean.mFilePath == null;

    }

    @Override
    public int hashCode() {
        // Uses the same single field as equals, so equal beans always produce the same hash code.
        return mFilePath != null ? mFilePath.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mFileName);
        dest.writeString(mFilePath);
        dest.writeLong(mLastModified);
        dest.writeInt(mDuration);
    }
}
