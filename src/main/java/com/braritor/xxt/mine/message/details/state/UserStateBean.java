/*
 * Holds one user's entry in a message's delivery list: picture path, id, name, whether the message
 * was received, and a user type. It implements Parcelable so lists of it can be passed between
 * screens inside intents. writeToParcel and the Parcel constructor must handle the fields in the
 * same order, and CREATOR is what Android uses to rebuild entries.
 */
package com.braritor.xxt.mine.message.details.state;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Desc:    校讯通状态查看 实体类 ，单个
 */

public class UserStateBean implements Parcelable {

    private String picUrl;
    private String userId;
    private String userName;
    private boolean isGet;
    private String userType;

    public UserStateBean() {
    }

    protected UserStateBean(Parcel in) {
        // Fields are read in exactly the order writeToParcel writes them. Reordering or adding a
        // field on only one side shifts every later value.
        picUrl = in.readString();
        userId = in.readString();
        userName = in.readString();
        // The boolean travels as a byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        isGet = in.readByte() != 0;
        userType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(picUrl);
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeByte((byte) (isGet ? 1 : 0));
        dest.writeString(userType);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    public static final Creator<UserStateBean> CREATOR = new Creator<UserStateBean>() {
        @Override
        public UserStateBean createFromParcel(Parcel in) {
            return new UserStateBean(in);
        }

        @Override
        public UserStateBean[] newArray(int size) {
            // Lets Android allocate typed arrays when unpacking a list of entries.
            return new UserStateBean[size];
        }
    };

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isIsGet() {
        return isGet;
    }

    public void setIsGet(boolean isGet) {
        this.isGet = isGet;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

}
