/*
 * Wraps one prepared OkHttp Request and runs it on OkHttpCore's shared client. buildCall makes the
 * Call and, when a callback is given, wraps the body to report upload progress. It also keeps the
 * Call in mCall so that cancel and isCanceled can reach it, and applies any earlier cancel as soon
 * as the Call exists. Results and errors reach a SceneCallback through dispatch, which picks the
 * main thread or the current one. doSceneWithRx clones before running, so each subscription gets
 * its own call.
 */
package com.evsatro.mothership.network;

import com.evsatro.mothership.network.callback.SceneCallback;
import com.evsatro.mothership.network.core.OkHttpCore;
import com.evsatro.mothership.network.parser.SceneParser;
import com.evsatro.mothership.network.rx.CallAsyncObservable;
import com.evsatro.mothership.utils.HandlerUtil;

import java.io.IOException;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * One request of a builder, run on OkHttpCore's client: doScene (async, through a SceneCallback),
 * doSceneSync, or as an Observable. A call runs once; clone gives a fresh one.
 */
public class RequestCall implements Cloneable {

    private final Request mRequest;
    /**
     * Volatile because cancel may be called from a thread other than the one that builds or runs
     * the call.
     */
    private volatile Call mCall;
    private volatile boolean mCanceled;

    public RequestCall(Request request) {
        mRequest = request;
    }

    public Request getRequest() {
        return mRequest;
    }

    public Call getCall() {
        return mCall;
    }

    private Call buildCall(SceneCallback<?> callback) {
        Request request = mRequest;
        // Only requests with a body are wrapped, so a GET reports no upload progress even when a
        // callback is given.
        if (callback != null && request.body() != null) {
            request = request.newBuilder().method(request.method(), new ProgressRequestBody(request.body(), callback)).build();
        }
        mCall = OkHttpCore.getOkHttpClient().newCall(request);
        // A cancel made before the call existed is applied here, so the call ends with a
        // cancellation error instead of being sent.
        if (mCanceled) {
            mCall.cancel();
        }
        return mCall;
    }

    public Response doSceneSync() throws IOException {
        // Each run builds a new Call from the same request; the caller must close the returned
        // Response.
        return buildCall(null).execute();
    }

    /**
     * Runs the call here and parses the answer, whatever its HTTP status.
     */
    public <T> T doSceneSync(SceneParser<T> parser) throws IOException {
        // The response is closed once parsing returns, so the parser must read everything it needs
        // from the body before then.
        try (Response response = doSceneSync()) {
            return parser.parseNetworkResponse(response);
        }
    }

    /**
     * Parses the answer (whatever its HTTP status) with callback.parseNetworkResponse on the
     * network thread, then hands the result, or the transport or parse failure, to the callback on
     * the thread its getHandleMode names.
     */
    public <T> void doScene(final SceneCallback<T> callback) {
        buildCall(callback).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(callback, call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A response can still arrive after cancel raced with it; that case is
                    // reported as an error instead of a result.
                    if (call.isCanceled()) {
                        sendError(callback, call, new IOException("Canceled!"));
                    } else {
                        sendResponse(callback, callback.parseNetworkResponse(response));
                    }
                } catch (Exception e) {
                    sendError(callback, call, e);
                } finally {
                    // The body is closed after the result is handed off, so the parsed value must
                    // not keep reading from it.
                    response.close();
                }
            }
        });
    }

    /**
     * Runs the call on the subscribing thread and emits mapper's result for the answer, whatever
     * its HTTP status.
     */
    public <T> Observable<T> doSceneWithRx(final Function<Response, T> mapper) {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                // The clone gives each subscription a fresh Call, so the same Observable can be
                // subscribed more than once.
                try (Response response = RequestCall.this.clone().doSceneSync()) {
                    return mapper.apply(response);
                }
            }
        });
    }

    /**
     * Runs the call on OkHttp's threads; disposing cancels it.
     */
    public <T> Observable<T> doSceneAsyncWithRx(Function<Response, T> mapper) {
        return new CallAsyncObservable<>(this, mapper, null);
    }

    public void cancel() {
        mCanceled = true;
        if (mCall != null) {
            mCall.cancel();
        }
    }

    public boolean isCanceled() {
        // True after cancel even when no Call exists yet, or when OkHttp reports the call as
        // cancelled.
        return mCanceled || (mCall != null && mCall.isCanceled());
    }

    @Override
    public RequestCall clone() {
        // Only the request is copied; the clone starts uncancelled and without a Call.
        return new RequestCall(mRequest);
    }

    private static void dispatch(SceneCallback<?> callback, Runnable runnable) {
        // Any mode other than MAIN_THREAD runs the code on whichever thread calls dispatch, for
        // example OkHttp's dispatcher thread.
        if (callback.getHandleMode() == SceneCallback.ThreadMode.MAIN_THREAD) {
            HandlerUtil.runOnUiThread(runnable);
        } else {
            runnable.run();
        }
    }

    private static <T> void sendResponse(final SceneCallback<T> callback, final T result) {
        dispatch(callback, new Runnable() {
            @Override
            public void run() {
                callback.onResponse(result);
            }
        });
    }

    private static void sendError(final SceneCallback<?> callback, final Call call, final Exception e) {
        dispatch(callback, new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e);
            }
        });
    }

    /**
     * Reports the share of the body written so far, from 0 to 1, to the callback's inProgress.
     */
    private static final class ProgressRequestBody extends RequestBody {
        private final RequestBody mDelegate;
        private final SceneCallback<?> mCallback;

        ProgressRequestBody(RequestBody delegate, SceneCallback<?> callback) {
            mDelegate = delegate;
            mCallback = callback;
        }

        @Override
        public MediaType contentType() {
            return mDelegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return mDelegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // OkHttp gives -1 when the length is unknown; then the total > 0 check skips every
            // progress report.
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long mWritten;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    mWritten += byteCount;
                    if (total > 0) {
                        // Example: after 2048 of 8192 bytes the progress is 0.25. A report is made
                        // for each write that reaches this sink, so the number of updates depends
                        // on buffer sizes.
                        final float progress = mWritten * 1f / total;
                        dispatch(mCallback, new Runnable() {
                            @Override
                            public void run() {
                                mCallback.inProgress(progress);
                            }
                        });
                    }
                }
            });
            // The delegate writes through the counting buffer; flush pushes its last bytes to the
            // real sink, which also triggers the final progress report.
            mDelegate.writeTo(counting);
            counting.flush();
        }
    }
}
