/*
 * Holds one like record on a post, filled from JSON by Gson and also Java-serializable. Two fields
 * take different JSON keys through @SerializedName. A separate Long lId is kept beside the String
 * zanId, and two getter/setter pairs both point at that same Long.
 */
package com.braritor.xxt.bean;

import com.google.gson.annotations.SerializedName;
import com.braritor.xxt.base.net.Gsonable;

import java.io.Serializable;

public class ZanListBean implements Serializable, Gsonable {

    /**
     * A fixed serialVersionUID keeps previously serialized instances readable after compatible
     * changes; changing it makes them fail to deserialize.
     */
    private static final long serialVersionUID = -1843018197246628824L;
    /**
     * 点赞记录id
     **/
    @SerializedName("id")
    private String zanId;
    /**
     * 帖子Id
     **/
    private String postId;
    /**
     * 点赞人id
     **/
    private String praiserId;
    /**
     * 点赞人姓名
     **/
    private String praiserName;
    /**
     * 点赞时间
     **/
    private String praiserTime;
    /**
     * 点赞人头像
     **/
    @SerializedName("picUrl")
    private String praiserImage;
    private Long lId;

    public ZanListBean() {
    }

    public ZanListBean(Long id) {
        this.lId = id;
    }

    public ZanListBean(String zanId, String postId, String praiserId, String praiserName,
                       String praiserTime, String praiserImage, Long lId) {
        this.zanId = zanId;
        this.postId = postId;
        this.praiserId = praiserId;
        this.praiserName = praiserName;
        this.praiserTime = praiserTime;
        this.praiserImage = praiserImage;
        this.lId = lId;
    }

    public String getZanId() {
        return zanId;
    }

    public void setZanId(String zanId) {
        this.zanId = zanId;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getPraiserId() {
        return praiserId;
    }

    public void setPraiserId(String praiserId) {
        this.praiserId = praiserId;
    }

    public String getPraiserName() {
        return praiserName;
    }

    public void setPraiserName(String praiserName) {
        this.praiserName = praiserName;
    }

    public String getPraiserTime() {
        return praiserTime;
    }

    public void setPraiserTime(String praiserTime) {
        this.praiserTime = praiserTime;
    }

    public String getPraiserImage() {
        return praiserImage;
    }

    public void setPraiserImage(String praiserImage) {
        this.praiserImage = praiserImage;
    }

    /**
     * Despite its name, getId returns lId, not the zanId that Gson fills from the JSON id key.
     * getLId and setLId read and write the same field.
     */
    public Long getId() {
        return this.lId;
    }

    public void setId(Long id) {
        this.lId = id;
    }

    public Long getLId() {
        return this.lId;
    }

    public void setLId(Long lId) {
        this.lId = lId;
    }

}
