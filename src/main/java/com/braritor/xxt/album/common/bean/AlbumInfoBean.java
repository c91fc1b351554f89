/*
 * An album as the lists show it, stored by greenDAO as a row keyed by albumId and sent between
 * screens as a Parcelable. Photo albums and video libraries share this class: the VideoLibraryBean
 * constructor maps a library onto the same fields with type 2. The two time fields are transient,
 * so they travel in parcels but are not stored in the table.
 */
package com.braritor.xxt.album.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.braritor.xxt.base.net.Gsonable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

@Entity(nameInDb = "AlbumInfoBean")
public class AlbumInfoBean implements Gsonable, Parcelable {

    @Id
    private String albumId;
    private String name;
    private String coverPath;
    /**
     * Boxed so a missing count can stay null; writeValue and readValue keep that null across a
     * parcel.
     */
    private Integer childCount;
    private Integer type;
    /**
     * Not a column, so an album loaded from the table has no create or update time.
     */
    @Transient
    private String createTime;
    @Transient
    private String updateTime;

    public AlbumInfoBean() {
    }

    public AlbumInfoBean(String albumId, String name, String coverPath, Integer childCount, Integer type) {
        this.albumId = albumId;
        this.name = name;
        this.coverPath = coverPath;
        this.childCount = childCount;
        this.type = type;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public Integer getChildCount() {
        return childCount;
    }

    public void setChildCount(Integer childCount) {
        this.childCount = childCount;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * 视频库显示为视频相册（type 2；照片相册为 1）
     */
    public AlbumInfoBean(VideoLibraryBean library) {
        // The library's id, name, thumbnail URL and video count fill albumId, name, coverPath and
        // childCount.
        this(library.getId(), library.getName(), library.getHintUrl(), library.getVideoCount(), 2);
        this.createTime = library.getCreateTime();
        this.updateTime = library.getUpdateTime();
    }

    /**
     * Must read in the order writeToParcel writes. The Integer fields use readValue to match
     * writeValue, so a null count or type comes back as null.
     */
    protected AlbumInfoBean(Parcel in) {
        albumId = in.readString();
        name = in.readString();
        coverPath = in.readString();
        childCount = (Integer) in.readValue(Integer.class.getClassLoader());
        type = (Integer) in.readValue(Integer.class.getClassLoader());
        createTime = in.readString();
        updateTime = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(albumId);
        dest.writeString(name);
        dest.writeString(coverPath);
        dest.writeValue(childCount);
        dest.writeValue(type);
        dest.writeString(createTime);
        dest.writeString(updateTime);
    }

    public static final Creator<AlbumInfoBean> CREATOR = new Creator<AlbumInfoBean>() {
        @Override
        public AlbumInfoBean createFromParcel(Parcel source) {
            return new AlbumInfoBean(source);
        }

        @Override
        public AlbumInfoBean[] newArray(int size) {
            return new AlbumInfoBean[size];
        }
    };
}
