/*
 * Holds one post record. It keeps the poster's id, name and image, the send time and text, two
 * counts kept as strings, a praise status, two image lists, lists of discussion and zan entries,
 * separate year, month and day strings, and a Long id. Every constructor runs the field
 * initializers, so the four lists start as empty ArrayLists, not null. The strings and id start
 * null unless a constructor argument sets them. Getters hand out the live lists, and setters
 * replace them by reference.
 */
package com.braritor.xxt.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ParentCircleListBean implements Serializable {

    /**
     * Altering this value breaks reading instances that were serialized earlier.
     */
    private static final long serialVersionUID = 8356364953330114457L;


    private String postId;
    private String sendTeacherImage;
    private String sendTeacherName;
    private String sendTeacherId;
    private String sendTime;
    private String sentText;
    private String clazzId;
    /**
     * The counts are Strings, so any arithmetic needs Integer.parseInt, which throws
     * NumberFormatException on null or non-numeric text; the same applies to zanCount.
     */
    private String discussCount;
    // 赞数目
    private String zanCount;
    private String praiseStatus;
    /**
     * Because they start as empty lists, the list getters return an empty list, not null, on a
     * fresh instance. A setter given null undoes that.
     */
    private List<ImageGridViewBean> urls = new ArrayList<ImageGridViewBean>();
    private List<ImageGridViewBean> images = new ArrayList<ImageGridViewBean>();
    // 评论的列表
    private List<DiscussListBean> discussListBeanArrayList = new ArrayList<DiscussListBean>();
    // 赞的列表
    private List<ZanListBean> zanListBeanArrayList = new ArrayList<ZanListBean>();
    /**
     * year, month and day are set only through their setters; neither constructor fills them from
     * sendTime.
     */
    private String month;
    private String day;
    private String year;
    private Long id;


    public ParentCircleListBean() {
    }

    /**
     * Sets twelve fields, including isTeacher. year, month and day stay null, and the four lists
     * stay empty.
     */
    public ParentCircleListBean(String postId, String sendTeacherImage,
                                String sendTeacherName, String sendTeacherId, String sendTime,
                                String sentText, String clazzId, String discussCount,
                                String zanCount, Boolean isTeacher, String praiseStatus,
                                Long id) {
        this.postId = postId;
        this.sendTeacherImage = sendTeacherImage;
        this.sendTeacherName = sendTeacherName;
        this.sendTeacherId = sendTeacherId;
        this.sendTime = sendTime;
        this.sentText = sentText;
        this.clazzId = clazzId;
        this.discussCount = discussCount;
        this.zanCount = zanCount;
        this.isTeacher = isTeacher;
        this.praiseStatus = praiseStatus;
        this.id = id;
    }

    /**
     * Sets only id. The strings and isTeacher stay null, while the lists are still empty
     * ArrayLists.
     */
    public ParentCircleListBean(Long id) {
        this.id = id;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getSendTeacherImage() {
        return sendTeacherImage;
    }

    public void setSendTeacherImage(String sendTeacherImage) {
        this.sendTeacherImage = sendTeacherImage;
    }

    public String getSendTeacherName() {
        return sendTeacherName;
    }

    public void setSendTeacherName(String sendTeacherName) {
        this.sendTeacherName = sendTeacherName;
    }

    public String getSendTeacherId() {
        return sendTeacherId;
    }

    public void setSendTeacherId(String sendTeacherId) {
        this.sendTeacherId = sendTeacherId;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getSentText() {
        return sentText;
    }

    public void setSentText(String sentText) {
        this.sentText = sentText;
    }

    public String getClazzId() {
        return clazzId;
    }

    public void setClazzId(String clazzId) {
        this.clazzId = clazzId;
    }

    public String getDiscussCount() {
        return discussCount;
    }

    public void setDiscussCount(String discussCount) {
        this.discussCount = discussCount;
    }

    public String getZanCount() {
        return zanCount;
    }

    public void setZanCount(String zanCount) {
        this.zanCount = zanCount;
    }

    public Boolean getIsTeacher() {
        return isTeacher;
    }

    public void setIsTeacher(Boolean isTeacher) {
        this.isTeacher = isTeacher;
    }

    public String getPraiseStatus() {
        return praiseStatus;
    }

    public void setPraiseStatus(String praiseStatus) {

        this.praiseStatus = praiseStatus;
    }

    /**
     * This field is declared after the methods but is initialized like any other field, so it is
     * null by default. The twelve-argument constructor and setIsTeacher assign it.
     */
    private Boolean isTeacher;

    public Long getId() {
        return id;
    }

    public List<ImageGridViewBean> getImages() {
        return images;
    }

    public List<ImageGridViewBean> getUrls() {
        return urls;
    }

    /**
     * Accepts only ArrayList while getUrls returns List, so a List of another kind must be copied,
     * for example with new ArrayList<>(list), before it is passed in. The same applies to
     * setImages.
     */
    public void setUrls(ArrayList<ImageGridViewBean> urls) {
        this.urls = urls;
    }

    public void setImages(ArrayList<ImageGridViewBean> images) {
        this.images = images;
    }

    public List<DiscussListBean> getDiscussListBeanArrayList() {
        return discussListBeanArrayList;
    }

    public void setDiscussListBeanArrayList(
            List<DiscussListBean> discussListBeanArrayList) {
        this.discussListBeanArrayList = discussListBeanArrayList;
    }

    public List<ZanListBean> getZanListBeanArrayList() {
        return zanListBeanArrayList;
    }

    public void setZanListBeanArrayList(List<ZanListBean> zanListBeanArrayList) {
        this.zanListBeanArrayList = zanListBeanArrayList;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Leaves out isTeacher, year, month and day. Lists print through their own toString, so an
     * empty list shows as urls=[], and element output depends on the element types.
     */
    @Override
    public String toString() {
        return "ParentCircleListBean{" +
                "postId='" + postId + '\'' +
                ", sendTeacherImage='" + sendTeacherImage + '\'' +
                ", sendTeacherName='" + sendTeacherName + '\'' +
                ", sendTeacherId='" + sendTeacherId + '\'' +
                ", sendTime='" + sendTime + '\'' +
                ", sentText='" + sentText + '\'' +
                ", clazzId='" + clazzId + '\'' +
                ", discussCount='" + discussCount + '\'' +
                ", zanCount='" + zanCount + '\'' +
                ", praiseStatus='" + praiseStatus + '\'' +
                ", urls=" + urls +
                ", images=" + images +
                ", discussListBeanArrayList=" + discussListBeanArrayList +
                ", zanListBeanArrayList=" + zanListBeanArrayList +
                ", id=" + id +
                '}';
    }
}
