/*
 * Parses JSON into Gsonable types through one shared Gson instance that checkState creates lazily
 * on first use. Each overload calls checkState first, then passes its source (a String, Reader,
 * JsonReader or JsonElement) to Gson together with either a Class for a single object or a
 * TypeToken for a list.
 */
package com.braritor.xxt.base.net;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.Reader;
import java.util.List;

public class Gsoner {
    /**
     * Stays null until the first fromJson call. It is built with new Gson(), so no custom adapters
     * or naming policy are registered.
     */
    private static Gson mGson;
    private static void checkState(){
        if(mGson == null){
            mGson = new Gson();
        }
    }

    public static <T extends Gsonable> T fromJson(String json,Class<T> classOfT){
        checkState();
        return mGson.fromJson(json, classOfT);
    }

    /**
     * getType() carries the full generic type, for example List<Foo>, which a Class object cannot
     * express after erasure. This lets Gson build Foo elements.
     */
    public static <T extends Gsonable> List<T> fromJson(String json,TypeToken<List<T>> typeOfT){
        checkState();
        return mGson.fromJson(json, typeOfT.getType());
    }

    public static <T extends Gsonable> T fromJson(Reader json,Class<T> classOfT){
        checkState();
        return mGson.fromJson(json, classOfT);
    }

    public static <T extends Gsonable> List<T> fromJson(Reader json,TypeToken<List<T>> typeOfT){
        checkState();
        return mGson.fromJson(json, typeOfT.getType());
    }

    public static <T extends Gsonable> List<T> fromJson(JsonReader jsonReader,TypeToken<List<T>> typeOfT){
        checkState();
        return mGson.fromJson(jsonReader, typeOfT.getType());
    }

    public static <T extends Gsonable> T fromJson(JsonElement jsonElement,Class<T> classOfT){
        checkState();
        return mGson.fromJson(jsonElement, classOfT);
    }

    public static <T extends Gsonable> List<T> fromJson(JsonElement jsonElement,TypeToken<List<T>> typeOfT){
        checkState();
        return mGson.fromJson(jsonElement, typeOfT.getType());
    }
}
