/*
 * Chained setters gather one upload's settings, each call replacing the earlier value, and build
 * turns them into a SingleFileBean.
 */
package com.braritor.xxt.base.upload.bean.single;

import com.braritor.xxt.base.upload.bean.common.HeaderBean;

import java.util.ArrayList;
import java.util.List;

public class SingleFileBuilder{

    private String url;
    private String fileName;
    private String filePath;
    private String tag;
    private String mediaType;
    private List<HeaderBean> headers;

    public SingleFileBuilder() {
    }

    public SingleFileBuilder url(String url) {
        this.url = url;
        return this;
    }

    public SingleFileBuilder fileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public SingleFileBuilder filePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public SingleFileBuilder tag(String tag) {
        this.tag = tag;
        return this;
    }

    public SingleFileBuilder mediaType(String mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public SingleFileBuilder addHeader(String key, String val) {
        // The header list is created on the first addHeader, so without one the bean's headers
        // stay null.
        if (headers == null) {
            headers = new ArrayList<>();
        }
        headers.add(new HeaderBean(key, val));
        return this;
    }

    /**
     * The same header list is handed over, so headers added after build also reach that bean;
     * fields never set stay null.
     */
    public SingleFileBean build() {
        return new SingleFileBean(url, fileName, filePath, tag, mediaType, headers);
    }
}
