package com.braritor.xxt.bean;

import com.braritor.xxt.base.net.Gsonable;
import com.google.gson.annotations.SerializedName;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

import java.io.Serializable;

/**
 * Serves both as a Gson-mapped reply record and as a greenDAO row of table "DiscussListBean". The
 * JSON keys "id" and "content" land in discussId and discussText, while the database column "id"
 * is the Long key lId, so the JSON id is stored as an ordinary column. The all-field constructor
 * ends with lId, and a two-argument constructor builds a bean holding only the reply target.
 */
@Entity(nameInDb = "DiscussListBean")
public class DiscussListBean implements Serializable, Gsonable {

    /**
     * Fixed so Java serialization still reads instances written under the same value; changing it
     * makes older serialized data unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Gson fills this from the JSON key "id"; it is a different value from lId, and mixing them up
     * would key rows by the wrong id.
     */
    @SerializedName("id")
    private String discussId;
    private String postId;
    private String clazzId;
    /**
     * Read from and written to the JSON key "content".
     */
    @SerializedName("content")
    private String discussText;
    private String ownerId;
    private String ownerName;
    private String replyerId;
    private String replyerName;
    private String replyerImage;
    private String replyTime;
    /**
     * 本地行号（列 "id"）；JSON 的 "id" 不映射到这里
     */
    @Id
    @Property(nameInDb = "id")
    private Long lId;

    public DiscussListBean() {
    }

    /**
     * lId comes last; passing null for it lets greenDAO take the row id from SQLite on insert.
     */
    public DiscussListBean(String discussId, String postId, String clazzId, String discussText, String ownerId, String ownerName, String replyerId, String replyerName, String replyerImage, String replyTime, Long lId) {
        this.discussId = discussId;
        this.postId = postId;
        this.clazzId = clazzId;
        this.discussText = discussText;
        this.ownerId = ownerId;
        this.ownerName = ownerName;
        this.replyerId = replyerId;
        this.replyerName = replyerName;
        this.replyerImage = replyerImage;
        this.replyTime = replyTime;
        this.lId = lId;
    }

    public String getDiscussId() {
        return discussId;
    }

    public void setDiscussId(String discussId) {
        this.discussId = discussId;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getClazzId() {
        return clazzId;
    }

    public void setClazzId(String clazzId) {
        this.clazzId = clazzId;
    }

    public String getDiscussText() {
        return discussText;
    }

    public void setDiscussText(String discussText) {
        this.discussText = discussText;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getReplyerId() {
        return replyerId;
    }

    public void setReplyerId(String replyerId) {
        this.replyerId = replyerId;
    }

    public String getReplyerName() {
        return replyerName;
    }

    public void setReplyerName(String replyerName) {
        this.replyerName = replyerName;
    }

    public String getReplyerImage() {
        return replyerImage;
    }

    public void setReplyerImage(String replyerImage) {
        this.replyerImage = replyerImage;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }

    /**
     * The accessors use a capital L, getLId and setLId, for the field lId.
     */
    public Long getLId() {
        return lId;
    }

    public void setLId(Long lId) {
        this.lId = lId;
    }

    /**
     * 仅有回复对象的评论，用于回复某人
     */
    public DiscussListBean(String replyerId, String replyerName) {
        // Every other field, lId included, stays null, so the bean carries only who is being
        // replied to.
        this.replyerId = replyerId;
        this.replyerName = replyerName;
    }
}
