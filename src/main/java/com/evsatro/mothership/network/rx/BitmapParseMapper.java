/*
 * Adapts BitmapParser to an RxJava Function from Response to Bitmap, so it can be used with map;
 * all work is delegated to the inherited parseNetworkResponse.
 */
package com.evsatro.mothership.network.rx;

import android.graphics.Bitmap;

import com.evsatro.mothership.network.parser.BitmapParser;

import io.reactivex.functions.Function;

import okhttp3.Response;

public class BitmapParseMapper extends BitmapParser implements Function<Response,Bitmap>{
    @Override
    public Bitmap apply(@io.reactivex.annotations.NonNull Response response) throws Exception {
        return parseNetworkResponse(response);
    }
}
