/*
 * Builds a POST body from the collected params and files. With no file it makes a url-encoded
 * FormBody. Otherwise it makes a multipart/form-data body, with each param as a text part followed
 * by each file as a file part.
 */
package com.evsatro.mothership.network.builder;

import com.evsatro.mothership.network.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * POST of form params: url-encoded, or multipart/form-data as soon as a file is added. A null
 * param value is sent as an empty string.
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> implements HasParamsable {

    /**
     * Insertion order is kept, so parts go out in the order added; a repeated key, whether from
     * addParams or params, keeps only its latest value.
     */
    private final Map<String, String> params = new LinkedHashMap<>();
    private final List<Object[]> files = new ArrayList<>();

    @Override
    public PostFormBuilder params(Map<String, String> params) {
        this.params.putAll(params);
        return this;
    }

    @Override
    public PostFormBuilder addParams(String key, String val) {
        params.put(key, val);
        return this;
    }

    /**
     * Adds the file as the part name, sent under filename.
     */
    public PostFormBuilder addFile(String name, String filename, File file) {
        // Each entry is {part name, filename, File}; build reads these back by index 0, 1 and 2
        // and casts them.
        files.add(new Object[]{name, filename, file});
        return this;
    }

    public PostFormBuilder addFile(String name, String filename, String path) {
        return addFile(name, filename, new File(path));
    }

    @Override
    public RequestCall build() {
        RequestBody body;
        // Params added earlier are never lost by the switch: both branches send every param, only
        // the encoding differs.
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> param : params.entrySet()) {
                multipart.addFormDataPart(param.getKey(), param.getValue() == null ? "" : param.getValue());
            }
            for (Object[] file : files) {
                String filename = (String) file[1];
                // The type comes from the filename's extension, not the file's content:
                // "photo.jpg" gives image/jpeg, while an unknown extension such as "data.xyz"
                // gives null and falls back to octet-stream.
                String type = URLConnection.guessContentTypeFromName(filename);
                multipart.addFormDataPart((String) file[0], filename, RequestBody.create(
                        MediaType.parse(type == null ? "application/octet-stream" : type), (File) file[2]));
            }
            body = multipart.build();
        }
        return new RequestCall(requestBuilder().post(body).build());
    }
}
