/*
 * Supplies an RxLifecycle transformer for presenter streams: RxLifecycle.bind pairs the lifecycle
 * observable with PRESENTER_LIFECYCLE, which names the event that ends each stream.
 */
package com.braritor.xxt.base.rx.lifecircle;

import android.support.annotation.NonNull;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.OutsideLifecycleException;
import com.trello.rxlifecycle2.RxLifecycle;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * Binds streams to a presenter's life: a stream started after ON_ATTACH ends at ON_DETACH.
 */
public final class RxPresenterLifeCircle {

    /**
     * Maps the lifecycle event seen at bind time to its closing event: ON_ATTACH yields ON_DETACH,
     * and any other event throws OutsideLifecycleException instead of naming an end.
     */
    private static final Function<Integer, Integer> PRESENTER_LIFECYCLE = new Function<Integer, Integer>() {
        @Override
        public Integer apply(Integer event) throws Exception {
            if (event == PresenterEvent.ON_ATTACH) {
                return PresenterEvent.ON_DETACH;
            }
            throw new OutsideLifecycleException("Cannot bind to presenter lifecycle after it is detached.");
        }
    };

    private RxPresenterLifeCircle() {
    }

    @NonNull
    public static <T> LifecycleTransformer<T> bindPresenter(@NonNull Observable<Integer> lifecycle) {
        // Returns a fresh transformer on each call; apply it to a stream with compose().
        return RxLifecycle.bind(lifecycle, PRESENTER_LIFECYCLE);
    }
}
