/*
 * Collects the url, tag and headers that every concrete builder shares and turns them into an
 * OkHttp Request.Builder. Each subclass puts its own body on that builder in build and wraps the
 * result in a RequestCall.
 */
package com.evsatro.mothership.network.builder;

import com.evsatro.mothership.network.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * Common part of the request builders: url, tag and headers. T is the concrete builder, so the
 * chained calls keep its type.
 */
@SuppressWarnings("unchecked")
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {

    protected String url;
    protected Object tag;
    protected Map<String, String> headers = new LinkedHashMap<>();

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    public T addHeader(String key, String val) {
        // A second call with the same key replaces the first value, so each header name is sent
        // once, in the order it was first added.
        headers.put(key, val);
        return (T) this;
    }

    public abstract RequestCall build();

    protected Request.Builder requestBuilder() {
        // This check runs for every subclass when build calls requestBuilder, so a builder without
        // a url fails before any request object is made.
        if (url == null) {
            throw new IllegalArgumentException("url can not be null.");
        }
        Request.Builder builder = new Request.Builder().url(url).tag(tag);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        return builder;
    }
}
