/*
 * Carries one recipient's read state: avatar path, user id and name, whether the message was read,
 * user type and receive time. It implements Parcelable so lists of recipients can pass between
 * activities inside AllStateBean groups. Two beans are equal when their user ids match.
 */
package com.braritor.xxt.mine.message.detail.state;

import android.os.Parcel;
import android.os.Parcelable;

public class UserStateBean implements Parcelable {

    private String picUrl;
    private String userId;
    private String userName;
    private boolean isGet;
    private String userType;
    private String receiverTime;


    public UserStateBean() {
    }

    /**
     * Fields are read in the exact order writeToParcel writes them; adding a field means changing
     * both methods at the same place.
     */
    protected UserStateBean(Parcel in) {
        picUrl = in.readString();
        userId = in.readString();
        userName = in.readString();
        // The boolean travels as one byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        isGet = in.readByte() != 0;
        userType = in.readString();
        receiverTime = in.readString();
    }


    /**
     * The Parcelable machinery uses CREATOR to rebuild single beans and arrays of them.
     */
    public static final Creator<UserStateBean> CREATOR = new Creator<UserStateBean>() {
        @Override
        public UserStateBean createFromParcel(Parcel in) {
            return new UserStateBean(in);
        }

        @Override
        public UserStateBean[] newArray(int size) {
            return new UserStateBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(picUrl);
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeByte((byte) (isGet ? 1 : 0));
        dest.writeString(userType);
        dest.writeString(receiverTime);
    }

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

    public String getReceiverTime() {
        return receiverTime;
    }

    public void setReceiverTime(String receiverTime) {
        this.receiverTime = receiverTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserStateBean that = (UserStateBean) o;

        // Only userId takes part in equality, so two beans with the same id but different read
        // state are equal, and two beans with null ids are equal too.
        return userId != null ? userId.equals(that.userId) : that.userId == null;

    }

    @Override
    public int hashCode() {
        // Uses userId alone, matching equals; a null id hashes to 0.
        return userId != null ? userId.hashCode() : 0;
    }
}
