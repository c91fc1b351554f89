/*
 * Collects the parts of a multi-part form upload through chained calls and builds a MultiFormBean
 * from them.
 */
package com.braritor.xxt.base.upload.bean.multi;

import com.braritor.xxt.base.upload.bean.common.HeaderBean;

import java.util.ArrayList;
import java.util.List;

public class MultiFormBuilder {
    private String url;
    private String tag;
    private List<HeaderBean> headers;
    private List<ParamsBean> params;
    private List<FileBean> files;

    public MultiFormBuilder() {
    }

    public MultiFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    public MultiFormBuilder tag(String tag) {
        this.tag = tag;
        return this;
    }

    public MultiFormBuilder addHeader(String key, String val) {
        // Lists are made on first add; if no header is added, the bean gets null, not an empty
        // list.
        if (headers == null) {
            headers = new ArrayList<>();
        }

        headers.add(new HeaderBean(key, val));
        return this;
    }

    public MultiFormBuilder addParam(String key, String val) {
        if (params == null) {
            params = new ArrayList<>();
        }
        // Duplicate keys are kept: addParam("a","1").addParam("a","2") leaves two entries.
        params.add(new ParamsBean(key, val));
        return this;
    }

    public MultiFormBuilder addFile(String name, String fileName, String path) {
        if (files == null) {
            files = new ArrayList<>();
        }
        files.add(new FileBean(name, fileName, path));
        return this;
    }

    /**
     * The builder's own lists are passed in, so adds made after build also show up in that bean.
     */
    public MultiFormBean build() {
        return new MultiFormBean(url, tag, headers, params, files);
    }
}
