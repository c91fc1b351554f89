/*
 * Checks each response for a session failure, either HTTP status 500 or a JSON body whose code
 * field is 500. On a hit it sends the login request the subclass supplies, then repeats the
 * original request once if that login returns 200. Subclasses provide only getLoginRequest;
 * returning null leaves the failed response untouched. The body check reads a copy, so callers can
 * still read the response.
 */
package com.braritor.xxt.common.net;

import com.evsatro.mothership.android.Log;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自动重新登录拦截处理器。基于拦截器原理
 * <p>
 * 1.拦截服务器返回的json中新增code 为500 的情况
 * 2.拦截http返回状态码为500的状态码
 * 以上两种情况满足其一，执行重新登录后再请求原来的url
 */
public abstract class SessionInterceptor implements Interceptor {

    private static final String TAG = "SessionInterceptor";

    /**
     * 重新登录，由子类实现
     * 成功：返回重新登录的request
     * 失败：返回null
     */
    public abstract Request getLoginRequest();

    @Override
    public Response intercept(Chain chain) throws IOException {
        logCurrentRequest(chain.request());
        Response response = chain.proceed(chain.request());
        if (response == null) {
            return null;
        }
        // Stays 0 unless a small JSON body carries a code field, so a missing body, an unknown
        // length or a body without code never counts as a failure here.
        int code = 0;

        ResponseBody body = response.body();
        if (body != null) {
            MediaType contentType = body.contentType();
            Charset charSet = null;
            if (contentType != null) {
                charSet = contentType.charset();
            }
            long contentLength = body.contentLength();
            // Only bodies of 1 to 511 bytes with a declared charset are inspected; a body of
            // unknown length reports -1 and is skipped.
            if (contentLength > 0 && contentLength < 512 && charSet != null) {
                BufferedSource source = body.source();
                source.request(Long.MAX_VALUE); // Buffer the entire body.
                Buffer buffer = source.buffer();

                // Clone the buffer so the body can still be read later.
                String bodyString = buffer.clone().readString(charSet);

                try {
                    JSONObject jsonObject = new JSONObject(bodyString);
                    code = jsonObject.getInt("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (response.code() == 500 || code == 500) {
            //需要重新登录
            Request loginRequest = getLoginRequest();
            Log.d(TAG, "SessionInterceptor:拦截到错误,状态码为:500");
            if (loginRequest != null) {
                // Keep the first body in memory and release its connection before the next call.
                ResponseBody firstBody = response.body();
                if (firstBody != null) {
                    MediaType firstType = firstBody.contentType();
                    // bytes() reads the body fully and closes it; the rebuilt response keeps those
                    // bytes, so if the login fails the caller still gets a readable 500 body.
                    byte[] firstBytes = firstBody.bytes();
                    response = response.newBuilder()
                            .body(ResponseBody.create(firstType, firstBytes)).build();
                }
                Response loginResponse = chain.proceed(loginRequest);
                ResponseBody loginBody = loginResponse.body();
                if (loginBody!=null){
                    // The login body is closed unread; only its status decides whether to retry.
                    loginBody.close();
                }
                if (loginResponse.isSuccessful() && loginResponse.code() == 200) {
                    // The retried response is returned as is and not checked again, so a second
                    // 500 does not start another login.
                    response = chain.proceed(chain.request());
                    Log.d(TAG, "SessionInterceptor:重新登录成功");
                } else {
                    Log.d(TAG, "SessionInterceptor:重新登录失败!code = "+loginResponse.code());
                }
            }
        }
        return response;
    }

    /**
     * 打印当前请求url
     *
     * @param request
     */
    private void logCurrentRequest(Request request) {
        try {
            Log.d(TAG, "Host Url:" + request.url());
        } catch (Exception e) {
            Log.d(TAG, "打印当前URL发送错误");
        }
    }

}
