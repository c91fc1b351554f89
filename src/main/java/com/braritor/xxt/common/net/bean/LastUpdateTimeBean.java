/*
 * Holds, as strings, the last-update value of each news section and of the school and class albums
 * and videos. NewsUpadteTimeApi fills it with Gsoner.fromJson from the whole top-level reply
 * object. The getters and setters below only read and write these fields, with no checks or
 * conversion.
 */
package com.braritor.xxt.common.net.bean;

import com.braritor.xxt.base.net.Gsonable;

/**
 *  最近一个更新时间或者视频相册
 */
public class LastUpdateTimeBean implements Gsonable {

    /**
     * Every field is a String with no default value, so a section that is never set stays null and
     * callers must allow for that.
     */
    private String news;
    private String post;
    private String reward;
    private String teaching;
    private String notice;
    private String educate;
    private String schoolAlbum;
    private String schoolVideo;
    private String clazzAlbum;
    private String clazzVideo;

    public String getNews() {
        return news;
    }

    public void setNews(String news) {
        this.news = news;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public String getTeaching() {
        return teaching;
    }

    public void setTeaching(String teaching) {
        this.teaching = teaching;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getEducate() {
        return educate;
    }

    public void setEducate(String educate) {
        this.educate = educate;
    }

    public String getSchoolAlbum() {
        return schoolAlbum;
    }

    public void setSchoolAlbum(String schoolAlbum) {
        this.schoolAlbum = schoolAlbum;
    }

    public String getSchoolVideo() {
        return schoolVideo;
    }

    public void setSchoolVideo(String schoolVideo) {
        this.schoolVideo = schoolVideo;
    }

    public String getClazzAlbum() {
        return clazzAlbum;
    }

    public void setClazzAlbum(String clazzAlbum) {
        this.clazzAlbum = clazzAlbum;
    }

    public String getClazzVideo() {
        return clazzVideo;
    }

    public void setClazzVideo(String clazzVideo) {
        this.clazzVideo = clazzVideo;
    }
}
