/*
 * Read-only article record of id, title, creation time, image path and page path; the image path
 * arrives under the JSON key titlephoto.
 */
package com.braritor.xxt.clazz.teaching.common.article;

import com.braritor.xxt.base.net.Gsonable;
import com.google.gson.annotations.SerializedName;

/**
 * 教子学园的一篇文章;图片和网页地址都是相对服务器的路径
 */
public class TeachingArticleBean implements Gsonable {
    private String id;
    private String title;
    private String createTime;
    /**
     * Gson maps the titlephoto key onto imageUrl, so this value must match the key.
     */
    @SerializedName("titlephoto")
    private String imageUrl;
    private String url;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }
}
