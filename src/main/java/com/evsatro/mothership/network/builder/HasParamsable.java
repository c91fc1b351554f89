/*
 * Sets a whole parameter map or adds one pair, returning the builder.
 */
package com.evsatro.mothership.network.builder;

import java.util.Map;

public interface HasParamsable {
    public OkHttpRequestBuilder params(Map<String,String> params);
    public OkHttpRequestBuilder addParams(String key,String val);
}
