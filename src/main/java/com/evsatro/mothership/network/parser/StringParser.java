/*
 * Returns the whole response body as text, read in a single string() call that consumes the body.
 */
package com.evsatro.mothership.network.parser;

import java.io.IOException;

import okhttp3.Response;

public class StringParser implements SceneParser<String>{
    @Override
    public String parseNetworkResponse(Response response) throws IOException {
        return response.body().string();
    }
}
