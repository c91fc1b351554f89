/*
 * Reports a request's outcome: the failed call and its exception, or the parsed data.
 */
package com.braritor.xxt.common.net;

import okhttp3.Call;

/**
 * 针对业务情况，再次封装上层请求方法的回调
 *
 * @param <T>
 */
public interface Callback<T> {
    void onError(Call call, Exception e);

    void onSuccess(T data);
}
