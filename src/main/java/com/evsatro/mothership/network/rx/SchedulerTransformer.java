/*
 * Builds a transformer, applied through compose, that subscribes upstream on RxJava's io scheduler
 * and delivers results on the Android main thread.
 */
package com.evsatro.mothership.network.rx;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SchedulerTransformer {

    public static <element>ObservableTransformer<element, element> autoTransform(){
        return new ObservableTransformer<element, element>() {
            @Override
            public ObservableSource<element> apply(Observable<element> upstream) {
                // subscribeOn moves the subscription, and with it a CallAsyncObservable's doScene
                // call, onto an io thread; observeOn switches only the downstream callbacks.
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }


}
