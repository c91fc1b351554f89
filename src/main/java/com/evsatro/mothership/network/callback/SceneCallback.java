/*
 * Base for request callbacks: subclasses convert a Response into T, receive a result or an error,
 * may track progress, and report through getHandleMode which ThreadMode constant applies.
 */
package com.evsatro.mothership.network.callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public abstract class SceneCallback<T> {

    public interface ThreadMode {
        int NORMAL_THREAD = 0;
        int MAIN_THREAD = 1;
    }

    public abstract T parseNetworkResponse(Response response) throws IOException;

    public void inProgress(float progress) {

    }

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(T response);

    public abstract int getHandleMode();
}
