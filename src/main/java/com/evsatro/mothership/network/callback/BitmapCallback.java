/*
 * Hands the response to a BitmapParser, so the callback's result is the decoded Bitmap, or an
 * IOException when the body is not an image.
 */
package com.evsatro.mothership.network.callback;

import android.graphics.Bitmap;

import com.evsatro.mothership.network.parser.BitmapParser;

import java.io.IOException;

import okhttp3.Response;

/**
 * Decodes the response body into a Bitmap.
 */
public abstract class BitmapCallback extends SceneCallback<Bitmap> {

    private final BitmapParser mParser = new BitmapParser();

    @Override
    public Bitmap parseNetworkResponse(Response response) throws IOException {
        return mParser.parseNetworkResponse(response);
    }
}
