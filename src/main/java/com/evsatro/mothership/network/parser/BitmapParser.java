/*
 * Decodes a response body straight into a Bitmap.
 */
package com.evsatro.mothership.network.parser;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

import okhttp3.Response;

public class BitmapParser implements SceneParser<Bitmap> {

    /**
     * A body that is no image gives an IOException.
     */
    @Override
    public Bitmap parseNetworkResponse(Response response) throws IOException {
        // decodeStream returns null, instead of throwing, for data it cannot decode.
        Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
        if (bitmap == null) {
            throw new IOException("the response body is not a bitmap");
        }
        return bitmap;
    }
}
