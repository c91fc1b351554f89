/*
 * An OkHttp interceptor that always sends the request down the chain and, only while debug mode is
 * on, writes the request and the response it got to the Android debug log. Logging runs after
 * proceed, so it reads response.request(), the request that produced the response. The response
 * body is read from a cloned buffer, so the caller can still consume it afterwards.
 */
package com.evsatro.mothership.network;

import android.util.Log;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class LogInterceptor implements Interceptor {

    private static final String TAG = "LogInterceptor";

    /**
     * Equals 2,097,152 bytes; a body whose declared length is larger is not logged.
     */
    private static final int MAX_CONTENT_LENGTH = 2 * 1024 * 1024;

    /**
     * Read on each intercept call, so setDebug affects only later requests.
     */
    private boolean mIsDebug;

    public LogInterceptor(boolean isDebug) {
        mIsDebug = isDebug;
    }

    public void setDebug(boolean isDebug) {
        mIsDebug = isDebug;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Runs whether or not debug is on; if proceed throws, the exception propagates and nothing
        // is logged.
        Response response = chain.proceed(request);
        if(mIsDebug) {
            logRequest(response.request());
            logResponse(response);
        }
        return response;
    }

    private void logRequest(Request request){
        Log.d(TAG, "request url : " + request.url());
        Log.d(TAG, "request method : " + request.method());
        Log.d(TAG, "request headers : \n" + request.headers().toString());
        // Any non-GET request whose body is not a FormBody, including one with no body, gets the
        // fixed message in the else branch.
        if(!request.method().equals("GET")) {
            if (request.body() instanceof FormBody) {
                FormBody formBody = (FormBody) request.body();
                StringBuilder logBuilder = new StringBuilder();
                logBuilder.append("request body: ");
                for (int i = 0; i < formBody.size(); i++) {
                    // Pairs are logged URL-encoded, each followed by ", ", so the line ends with a
                    // trailing separator.
                    logBuilder.append(formBody.encodedName(i) + " = " + formBody.encodedValue(i) + ", ");
                }
                Log.d(TAG, logBuilder.toString());
            } else {
                Log.d(TAG, "request body : MultipartBody can not log");
            }
        }
    }

    private void logResponse(Response response) {
        Log.d(TAG, "response code : " + response.code());
        Log.d(TAG, "response headers : \n" + response.headers().toString());
        ResponseBody body = response.body();
        if(body != null && body.contentType() != null) {
            try {
                BufferedSource source = body.source();
                Charset charset = body.contentType().charset();

                // contentLength() is -1 when the length is unknown; such bodies are not buffered
                // or logged.
                if (body.contentLength() < 0 || body.contentLength() > MAX_CONTENT_LENGTH) {
                    Log.d(TAG, "response result : Body too large or of unknown length to log");
                } else if (charset == null) {
                    Log.d(TAG, "response result : ContentType unSupport log");
                } else if (body.contentLength() != 0) {
                    // Pulls the whole body into the source's buffer; the length checks above cap
                    // this at MAX_CONTENT_LENGTH.
                    source.request(Long.MAX_VALUE);
                    // Reading the clone leaves the original buffer unread for the caller of
                    // intercept.
                    Buffer buffer = source.buffer().clone();
                    Log.d(TAG, "response result : " + buffer.readString(charset));
                }
            } catch (UnsupportedCharsetException e) {
                Log.d(TAG, "response result : Couldn't decode the response body; charset is likely malformed.");
            } catch (IOException e) {
                Log.d(TAG, "response result : Failed to buffer body source");
            }
        } else {
            Log.d(TAG, "response result : ContentType unSupport log");
        }
    }
}
