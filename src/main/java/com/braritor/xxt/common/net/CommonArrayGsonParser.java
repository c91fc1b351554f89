/*
 * Pulls the JSON array stored under a chosen key out of a response envelope and turns it into a
 * typed list through Gsoner and the given TypeToken. The same logic serves both as a SceneParser
 * and as an RxJava Function, with apply delegating to parseNetworkResponse.
 */
package com.braritor.xxt.common.net;

import com.evsatro.mothership.network.parser.SceneParser;
import com.google.gson.reflect.TypeToken;
import com.braritor.xxt.base.net.Gsonable;
import com.braritor.xxt.base.net.Gsoner;

import io.reactivex.functions.Function;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Component desc: 可以获取服务器数据中某一字段的json数组，并转化为实体类的列表的解析方法
 */

public class CommonArrayGsonParser<T extends Gsonable> implements SceneParser<List<T>>, Function<Response, List<T>> {

    private String mKey;
    private TypeToken<List<T>> mTypeToken;

    /**
     * @param key       要提取的节点字段名
     * @param typeToken 该数据体对应的实体类型
     */
    public CommonArrayGsonParser(String key, TypeToken<List<T>> typeToken) {
        mKey = key;
        mTypeToken = typeToken;
    }

    @Override
    public List<T> parseNetworkResponse(Response response) throws IOException {
        // Starts as an empty list, so a false or missing success flag, or unparsable JSON, returns
        // an empty list instead of null; reading the body consumes it, so a response can be parsed
        // only once.
        List<T> result = new ArrayList<>();
        try {
            JSONObject root = new JSONObject(response.body().string());
            if (root.getBoolean("success")) {
                result = Gsoner.fromJson(root.getString(mKey), mTypeToken);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public List<T> apply(Response t) throws Exception {
        return parseNetworkResponse(t);
    }
}
