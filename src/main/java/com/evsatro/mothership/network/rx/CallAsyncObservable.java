/*
 * Wraps a RequestCall as an RxJava Observable that emits one mapped value and completes, or emits
 * an error. Each subscription clones the call and runs the clone with a CallCallback. That
 * callback receives the results and is also the Disposable handed to the observer, so disposing
 * cancels that clone. The mapper turns the raw Response into T, and the optional progresser
 * receives progress values. A terminated flag, together with the call's canceled state, keeps the
 * observer from seeing more than one terminal event.
 */
package com.evsatro.mothership.network.rx;

import com.evsatro.mothership.network.RequestCall;
import com.evsatro.mothership.network.callback.SceneCallback;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public final class CallAsyncObservable<T> extends Observable<T> {
    private final RequestCall originalCall;
    private Function<Response, T> mapper;
    private FloatConsumer progresser;

    public CallAsyncObservable(RequestCall originalCall, Function<Response, T> mapper, FloatConsumer progresser) {
        this.originalCall = originalCall;
        this.mapper = mapper;
        this.progresser = progresser;
    }


    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        // Since Call is a one-shot type, clone it for each new observer.
        RequestCall call = originalCall.clone();
        CallCallback<T> callback = new CallCallback<>(call, mapper, progresser,observer);
        // onSubscribe must come before doScene, so the observer holds its Disposable before any
        // callback can fire.
        observer.onSubscribe(callback);
        call.doScene(callback);

    }


    private static final class CallCallback<T> extends SceneCallback<T> implements Disposable {
        private final RequestCall call;
        private final Observer<? super T> observer;
         /**
          * Set once onError or onComplete has been delivered; any later callback is ignored.
          */
         boolean terminated = false;
        private Function<Response, T> mapper;
        private FloatConsumer progresser;

        CallCallback(RequestCall call, Function<Response, T> mapper, FloatConsumer progresser, Observer<? super T> observer) {
            this.call = call;
            this.observer = observer;
            this.mapper = mapper;
            this.progresser = progresser;
        }


        @Override
        public void dispose() {
            call.cancel();
        }

        @Override
        public boolean isDisposed() {
            return call.isCanceled();
        }

        @Override
        public void inProgress(float progress) {
            if (null != progresser){
                try{
                    progresser.accept(progress);
                }catch (Exception e){
                    // A throwing progresser is reported through the same guarded error path as
                    // network failures. The call is then cancelled, so no later progress or
                    // response reaches the observer.
                    onError(call.getCall(), e);
                    call.cancel();
                }
            }
        }

        @Override
        public T parseNetworkResponse(Response response) throws IOException {
            T t = null;
            try {
                // If the mapper throws, the observer gets the error and null is returned. Because
                // terminated is already set, a later onResponse call then emits nothing.
                t  = mapper.apply(response);
            }catch (Exception e){
                onError(call.getCall(), e);
            }
            return t;
        }

        @Override
        public int getHandleMode() {
            return ThreadMode.NORMAL_THREAD;
        }

        @Override
        public void onError(Call call, Exception e) {
            // The Call parameter shadows the RequestCall field, so this canceled check is made on
            // the OkHttp call passed in.
            if (!terminated && !call.isCanceled()){
                terminated = true;
                try {
                    observer.onError(e);
                }catch (Throwable inner){
                    // Fatal errors are rethrown; otherwise both failures are combined and sent to
                    // RxJava's global handler, since the stream is already terminal.
                    Exceptions.throwIfFatal(inner);
                    RxJavaPlugins.onError(new CompositeException(e, inner));
                }
            }
        }

        @Override
        public void onResponse(T data) {
            if (!terminated && !call.isCanceled()){
                try {
                    observer.onNext(data);
                    // dispose cancels the call, so if the observer disposed inside onNext,
                    // completion is skipped.
                    if (!call.isCanceled()){
                        terminated = true;
                        observer.onComplete();
                    }
                }catch (Throwable t) {
                    // A throw from onComplete cannot be passed to the observer again, so it goes
                    // to the global handler; a throw from onNext becomes onError unless the call
                    // was cancelled.
                    if (terminated) {
                        RxJavaPlugins.onError(t);
                    } else if (!call.isCanceled()){
                        try {
                            observer.onError(t);
                        } catch (Throwable inner) {
                            Exceptions.throwIfFatal(inner);
                            RxJavaPlugins.onError(new CompositeException(t, inner));
                        }
                    }
                }
            }
        }
    }

}
