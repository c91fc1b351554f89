/*
 * Turns a response into a String by delegating to one StringParser made per callback, leaving
 * handlers and thread mode to subclasses.
 */
package com.evsatro.mothership.network.callback;

import com.evsatro.mothership.network.parser.StringParser;

import java.io.IOException;

import okhttp3.Response;

public abstract class StringCallback extends SceneCallback<String> {

    private StringParser mParser;

    public StringCallback() {
        mParser = new StringParser();
    }

    @Override
    public String parseNetworkResponse(Response response) throws IOException {
        return mParser.parseNetworkResponse(response);
    }

}
