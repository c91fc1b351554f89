/*
 * One photo of an album, stored by greenDAO as a row keyed by imageId and sent between screens as
 * a Parcelable. Three fields sit in columns whose names differ from the field names. The parcel
 * writes the five strings in a fixed order that the Parcel constructor reads back.
 */
package com.braritor.xxt.album.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.braritor.xxt.base.net.Gsonable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

@Entity(nameInDb = "AlbumImageBean")
public class AlbumImageBean implements Gsonable, Parcelable {

    @Id
    private String imageId;
    private String albumId;
    /**
     * The photo URL is stored in the coverPath column, so queries on this table must use that
     * column name.
     */
    @Property(nameInDb = "coverPath")
    private String rawUrl;
    /**
     * The description is stored in the name column, which is why getName returns it.
     */
    @Property(nameInDb = "name")
    private String description;
    @Property(nameInDb = "createrId")
    private String createId;

    public AlbumImageBean() {
    }

    public AlbumImageBean(String imageId, String albumId, String rawUrl, String description, String createId) {
        this.imageId = imageId;
        this.albumId = albumId;
        this.rawUrl = rawUrl;
        this.description = description;
        this.createId = createId;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getRawUrl() {
        return rawUrl;
    }

    public void setRawUrl(String rawUrl) {
        this.rawUrl = rawUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreateId() {
        return createId;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    /**
     * 照片名，即存于 name 列的 description
     */
    public String getName() {
        return description;
    }

    /**
     * Reads in the order writeToParcel writes: imageId, albumId, rawUrl, description, createId. A
     * change on either side needs the same change on the other.
     */
    protected AlbumImageBean(Parcel in) {
        imageId = in.readString();
        albumId = in.readString();
        rawUrl = in.readString();
        description = in.readString();
        createId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageId);
        dest.writeString(albumId);
        dest.writeString(rawUrl);
        dest.writeString(description);
        dest.writeString(createId);
    }

    public static final Creator<AlbumImageBean> CREATOR = new Creator<AlbumImageBean>() {
        @Override
        public AlbumImageBean createFromParcel(Parcel source) {
            return new AlbumImageBean(source);
        }

        @Override
        public AlbumImageBean[] newArray(int size) {
            return new AlbumImageBean[size];
        }
    };
}
