/*
 * Generic callback reporting a success flag together with a typed result value.
 */
package com.braritor.im.chat.callback;

/**
 * IM模块回调接口
 */

public interface IMCallback<T> {
    void onResult(boolean success, T result);
}
