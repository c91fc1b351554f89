/*
 * Contract for turning an OkHttp response into a typed result, allowing an IOException while
 * reading.
 */
package com.evsatro.mothership.network.parser;

import java.io.IOException;

import okhttp3.Response;

/**
 * describe: 返回数据解析的接口
 */
public interface SceneParser<T> {
    T parseNetworkResponse(Response response) throws IOException;
}
