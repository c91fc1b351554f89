/*
 * Immutable entry built only by its constructor: a drawable resource id, a subject, a short text
 * and a url. Each value is exposed only through a getter, with no setters.
 */
package com.braritor.xxt.clazz.park;

/**
 * 学习园地的一项资源:图片、名称、简介和打开的网页
 */
public class CourseBean {
    private int drawableId;
    private String subject;
    private String content;
    private String url;

    public CourseBean(int drawableId, String subject, String content, String url) {
        this.drawableId = drawableId;
        this.subject = subject;
        this.content = content;
        this.url = url;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public String getSubject() {
        return subject;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
