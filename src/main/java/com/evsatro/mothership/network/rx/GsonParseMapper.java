/*
 * Exposes GsonParser as an RxJava Function from Response to T, with each constructor forwarding to
 * the matching GsonParser one. The Gson-taking constructors replace the Gson that all GsonParsers
 * share, not just this mapper's.
 */
package com.evsatro.mothership.network.rx;

import com.evsatro.mothership.network.parser.GsonParser;
import com.google.gson.Gson;

import io.reactivex.functions.Function;

import java.lang.reflect.Type;

import okhttp3.Response;

public class GsonParseMapper<T> extends GsonParser<T> implements Function<Response,T> {

    public GsonParseMapper(Type type) {
        super(type);
    }

    public GsonParseMapper(Class<T> t) {
        super(t);
    }

    public GsonParseMapper(Type type, Gson gson) {
        super(type, gson);
    }

    public GsonParseMapper(Class<T> t, Gson gson) {
        super(t, gson);
    }

    @Override
    public T apply(@io.reactivex.annotations.NonNull Response response) throws Exception {
        return parseNetworkResponse(response);
    }
}
