/*
 * Holds an optional RxJava scheduler and turns work into Observables that subscribe on that
 * scheduler when one is set.
 */
package com.evsatro.mothership.dao.rx;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.util.concurrent.Callable;

public class Rx2Base {
    protected final Scheduler mScheduler;

    public Rx2Base() {
        // With no scheduler, `wrap` returns observables unchanged, so work runs on whatever thread
        // subscribes.
        mScheduler = null;
    }

    public Rx2Base(Scheduler scheduler) {
        mScheduler = scheduler;
    }

    public Scheduler getScheduler() {
        return mScheduler;
    }

    protected <R> Observable<R> wrap(Callable<R> callable) {
        // `fromCallable` defers the callable until subscription and emits its return value, or an
        // error if it throws.
        return wrap(Observable.fromCallable(callable));
    }

    protected <R> Observable<R> wrap(Observable<R> observable) {
        if (mScheduler != null) {
            return observable.subscribeOn(mScheduler);
        } else {
            return observable;
        }
    }
}
