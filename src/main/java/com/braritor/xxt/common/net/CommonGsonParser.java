/*
 * Extracts the object stored under one key of a response envelope and converts it with Gsoner into
 * the given class, usable as a SceneParser or an RxJava Function.
 */
package com.braritor.xxt.common.net;

import com.evsatro.mothership.network.parser.SceneParser;
import com.braritor.xxt.base.net.Gsonable;
import com.braritor.xxt.base.net.Gsoner;

import io.reactivex.functions.Function;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Component desc: 一些通用数据体结构的解析方法
 */

public class CommonGsonParser<T extends Gsonable> implements SceneParser<T>,Function<Response, T> {

    private String mKey;
    private Class<T> mClass;

    /**
     * @param clazz 该数据体对应的实体类型
     * @param key 要提取的节点字段名
     */
    public CommonGsonParser(Class<T> clazz, String key) {
        mKey = key;
        mClass = clazz;
    }

    @Override
    public T parseNetworkResponse(Response response) throws IOException {
        try {
            JSONObject root = new JSONObject(response.body().string());
            if (root.getBoolean("success")) {
                return Gsoner.fromJson(root.getString(mKey), mClass);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached when success is false or the JSON cannot be read, for example a body with
        // success false or without the key, so callers get null rather than an exception.
        return null;
    }

    @Override
    public T apply(Response t) throws Exception {
        return parseNetworkResponse(t);
    }
}
