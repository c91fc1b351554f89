/*
 * Adapts StringParser to an RxJava Function so a response can be mapped to its body text through
 * parseNetworkResponse.
 */
package com.evsatro.mothership.network.rx;

import com.evsatro.mothership.network.parser.StringParser;

import io.reactivex.functions.Function;

import okhttp3.Response;

public class StringParseMapper extends StringParser implements Function<Response,String>{
    @Override
    public String apply(@io.reactivex.annotations.NonNull Response response) throws Exception {
        return parseNetworkResponse(response);
    }
}
