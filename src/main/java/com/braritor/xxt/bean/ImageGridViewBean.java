/*
 * Describes one image of a post in a class: its image string, the post and class ids, an optional
 * width and height, and a Long local key, stored in table ImageGridViewBean and Serializable.
 */
package com.braritor.xxt.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.io.Serializable;

@Entity(nameInDb = "ImageGridViewBean")
public class ImageGridViewBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String image;
    private String postId;
    private String clazzId;
    /**
     * Width and height are Integer, not int, so they stay null when unknown, as after the
     * three-argument constructor.
     */
    private Integer width;
    private Integer height;
    /**
     * The key is a Long object, null until set; unlike most entities in this document, its key is
     * not a text value.
     */
    @Id
    private Long id;

    public ImageGridViewBean() {
    }

    public ImageGridViewBean(String image, String postId, String clazzId, Integer width, Integer height, Long id) {
        this.image = image;
        this.postId = postId;
        this.clazzId = clazzId;
        this.width = width;
        this.height = height;
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Sets only image, postId and clazzId; width, height and id stay null.
     */
    public ImageGridViewBean(String image, String postId, String clazzId) {
        this.image = image;
        this.postId = postId;
        this.clazzId = clazzId;
    }
}
