/*
 * Sends one file as the entire POST body through the shared request builder.
 */
package com.evsatro.mothership.network.builder;

import com.evsatro.mothership.network.RequestCall;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * POST with one file as the whole body (application/octet-stream unless a media type is given).
 */
public class PostFileBuilder extends OkHttpRequestBuilder<PostFileBuilder> {

    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    private File file;
    private MediaType mediaType = OCTET_STREAM;

    public PostFileBuilder file(File file) {
        this.file = file;
        return this;
    }

    public PostFileBuilder mediaType(String mediaType) {
        this.mediaType = MediaType.parse(mediaType);
        return this;
    }

    @Override
    public RequestCall build() {
        // The file is checked here, before requestBuilder checks the url, so a builder missing
        // both reports the file first.
        if (file == null) {
            throw new IllegalArgumentException("the file can not be null.");
        }
        // The file RequestBody reads the file when the call writes its body, not here, so the file
        // must still exist when the request is sent.
        return new RequestCall(requestBuilder().post(RequestBody.create(mediaType, file)).build());
    }
}
