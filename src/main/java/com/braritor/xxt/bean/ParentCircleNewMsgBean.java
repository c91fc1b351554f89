/*
 * Holds one pushed notification record and moves it between Android components as a Parcel.
 * writeToParcel and the Parcel constructor form a pair that must list the same fields in the same
 * order with matching read and write calls. Adding a field to one side without the other shifts
 * every later read. pushSet is outside that pair, so it exists only on the instance it was set on.
 */
package com.braritor.xxt.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.braritor.xxt.base.net.Gsonable;

import java.util.List;

/**
 * 家长圈的推送消息Bean,实现了Parcelable
 */
public class ParentCircleNewMsgBean implements Gsonable,Parcelable{

    /**
     * 文章内容
     */
    private String postContext;
    /**
     * 评论
     */
    private String replyContext;
    /**
     * 评论时间
     */
    private String createTime;
    /**
     * 文章的id
     */
    private String postId;
    /**
     * 文章图片
     */
    private String postPic;
    /**
     * 消息类型
     */
    private int type;
    /**
     * 评论人的id
     */
    private String userId;
    /**
     * 评论人的身份标识
     */
    private int userMark;
    /**
     * 评论人的名字
     */
    private String userName;
    /**
     * 评论头像
     */
    private String userPic;
    /**
     * 该条推送是否已读
     */
    private boolean isRead;
    /**
     * 班级id
     */
    private String classId;

    /**
     * A boxed Long, so it can be null, as it is after the no-argument constructor. The long
     * overload of setId always stores a non-null value.
     */
    private Long id;
    /**
     * 推送的接受的表
     */
    private List<String> pushSet;

    /**
     * Leaves every reference field null, including id.
     */
    public ParentCircleNewMsgBean(){

    }

    /**
     * Takes the fields in declaration order and sets all of them but pushSet, which stays null.
     * With nine String parameters, two swapped strings compile without error and land in each
     * other's fields.
     */
    public ParentCircleNewMsgBean(String postContext, String replyContext,
                                  String createTime, String postId, String postPic, int type,
                                  String userId, int userMark, String userName, String userPic,
                                  boolean isRead, String classId, Long id) {
        super();
        this.postContext = postContext;
        this.replyContext = replyContext;
        this.createTime = createTime;
        this.postId = postId;
        this.postPic = postPic;
        this.type = type;
        this.userId = userId;
        this.userMark = userMark;
        this.userName = userName;
        this.userPic = userPic;
        this.isRead = isRead;
        this.classId = classId;
        this.id = id;
    }
    /**
     * This is a primitive boolean, so it is false on an instance from the no-argument constructor.
     */
    public boolean getIsRead() {
        return isRead;
    }
    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }
    public String getPostContext() {
        return postContext;
    }
    public void setPostContext(String postContext) {
        this.postContext = postContext;
    }
    public String getReplyContext() {
        return replyContext;
    }
    public void setReplyContext(String replyContext) {
        this.replyContext = replyContext;
    }
    public String getCreateTime() {
        return createTime;
    }
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
    public String getPostId() {
        return postId;
    }
    public void setPostId(String postId) {
        this.postId = postId;
    }
    public String getPostPic() {
        return postPic;
    }
    public void setPostPic(String postPic) {
        this.postPic = postPic;
    }
    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }
    public String getUserId() {
        return userId;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }
    public int getUserMark() {
        return userMark;
    }
    public void setUserMark(int userMark) {
        this.userMark = userMark;
    }
    public String getUserName() {
        return userName;
    }
    public void setUserName(String userName) {
        this.userName = userName;
    }
    public String getUserPic() {
        return userPic;
    }
    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }
    public Long getId() {
        return id;
    }
    public void setId(Long id) {
        this.id = id;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    /**
     * Overload for a primitive long; the value is boxed into the same id field. A call like
     * setId(5L) picks this one, while setId(null) can only reach the Long overload.
     */
    public void setId(long id) {
        this.id = id;
    }

    public List<String> getPushSet() {
        return pushSet;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list are
     * visible through getPushSet.
     */
    public void setPushSet(List<String> pushSet) {
        this.pushSet = pushSet;
    }

    /**
     * Returns 0, the value for contents without file descriptors, since every field written is a
     * string, int, byte or Long.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.postContext);
        dest.writeString(this.replyContext);
        dest.writeString(this.createTime);
        dest.writeString(this.postId);
        dest.writeString(this.postPic);
        dest.writeInt(this.type);
        dest.writeString(this.userId);
        dest.writeInt(this.userMark);
        dest.writeString(this.userName);
        dest.writeString(this.userPic);
        // Booleans are written as one byte, 1 or 0, and read back as true for any nonzero byte.
        dest.writeByte(this.isRead ? (byte) 1 : (byte) 0);
        dest.writeString(this.classId);
        // Written as a value, so a null id is kept as null.
        dest.writeValue(this.id);
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances, for example
     * when an Intent extra holding this bean is read. createFromParcel hands the work to the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<ParentCircleNewMsgBean> CREATOR = new Parcelable.Creator<ParentCircleNewMsgBean>() {
        @Override
        public ParentCircleNewMsgBean createFromParcel(Parcel source) {
            return new ParentCircleNewMsgBean(source);
        }

        @Override
        public ParentCircleNewMsgBean[] newArray(int size) {
            // Returns an array of nulls of the requested size, used when arrays of this type are
            // read from a Parcel.
            return new ParentCircleNewMsgBean[size];
        }
    };

    /**
     * Reads in the same order writeToParcel wrote. id comes back as written, possibly null, and
     * pushSet always comes back null.
     */
    protected ParentCircleNewMsgBean(Parcel in) {
        this.postContext = in.readString();
        this.replyContext = in.readString();
        this.createTime = in.readString();
        this.postId = in.readString();
        this.postPic = in.readString();
        this.type = in.readInt();
        this.userId = in.readString();
        this.userMark = in.readInt();
        this.userName = in.readString();
        this.userPic = in.readString();
        this.isRead = in.readByte() != 0;
        this.classId = in.readString();
        // readValue reads the type tag that writeValue stored and returns a Long or null, and the
        // cast passes either through unchanged. Long's class loader is enough because Long is a
        // platform class.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
    }
}
