/*
 * Turns an OkHttp response body into a T with Gson, aiming at either a Class or a reflective Type
 * given at construction. The Gson instance is static and shared by every GsonParser and subclass.
 * Calling setGson or a Gson-taking constructor therefore replaces it for all parsers. getGson
 * creates a default Gson the first time it is needed.
 */
package com.evsatro.mothership.network.parser;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;

public class GsonParser<T> implements SceneParser<T>{

    /**
     * 解析时使用的Gson
     */
    private static Gson sGson;

    public static Gson getGson() {
        if (null == sGson){
            sGson = new Gson();
        }
        return sGson;
    }

    public void setGson(Gson gson){
        sGson = gson;
    }


    private Class<T> classOfT;

    private Type type;

    public GsonParser(Type type){
        this.type = type;
    }

    public GsonParser(Class<T> t){
        classOfT = t;
    }

    public GsonParser(Type type, Gson gson){
        this.type  = type;
        sGson  = gson;
    }

    public GsonParser(Class<T> t, Gson gson){
        classOfT = t;
        sGson  = gson;
    }


    @Override
    public T parseNetworkResponse(Response response) throws IOException {
        // string() reads the whole body into memory and consumes it, so the body cannot be read
        // again afterwards.
        String jsonStr = response.body().string();
        T result;
        // Each constructor sets only one of the two targets, so the Class branch serves the Class
        // constructors and the Type branch serves the Type ones.
        if (classOfT != null){
            result = getGson().fromJson(jsonStr, classOfT);
        }else if (type != null){
            result = getGson().fromJson(jsonStr, type);
        }else{
            throw new IllegalArgumentException("Class or type was null!");
        }
        return result;
    }
}
