/*
 * Publishes the activity's lifecycle as a stream of integer events so RxJava chains can be ended
 * at the right moment. Each lifecycle override calls its superclass step first and then pushes one
 * event into a shared BehaviorSubject. lifecycle() exposes that subject read-only, and the two
 * bind methods build RxLifecycle transformers from it. bindToLifecycle() takes the most recent
 * event and uses Corresponder to pick the event that ends the chain, while bindUntilEvent() ends
 * it at an event the caller names. The subject holds nothing until init emits CREATE.
 */
package com.braritor.xxt.common.component;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.subjects.BehaviorSubject;

public abstract class BaseRxActivity extends BaseActivity implements LifecycleProvider<Integer> {
    //////////////////////////////////////////////////////////////////////////////////////////////
    //                                     构造器|常量|变量
    //////////////////////////////////////////////////////////////////////////////////////////////
    @IntDef({DESTORY, STOP, PAUSE, RESUME, START, CREATE})
    private @interface LifeEvent {
    }


    /**
     * Opening events are positive and each closing event is the negative of its partner, e.g.
     * RESUME 1 with PAUSE -1; Corresponder still pairs them by explicit cases, not by sign.
     */
    protected static final int RESUME = 1;
    protected static final int START = 2;
    protected static final int CREATE = 3;
    protected static final int PAUSE = -1;
    protected static final int STOP = -2;
    protected static final int DESTORY = -3;

    /**
     * Maps the latest event to the event that ends a chain bound at that point; bound after
     * RESUME, a chain ends at PAUSE. PAUSE ends at STOP, STOP at DESTORY; DESTORY has no pair and throws.
     */
    protected static Function<Integer, Integer> Corresponder = new Function<Integer, Integer>() {
        @Override
        public Integer apply(Integer integer) throws Exception {
            // Example: a chain bound while the latest event is START (2) gets STOP (-2) here, so
            // it completes when onStop emits. DESTORY, or any integer not listed, falls to
            // default.
            switch (integer) {
                case CREATE:
                    return DESTORY;
                case START:
                    return STOP;
                case RESUME:
                    return PAUSE;
                case PAUSE:
                    return STOP;
                case STOP:
                    return DESTORY;
                default:
                    throw new UnsupportedOperationException("can't not bind a event outside @LifeEvent");
            }
        }
    };

    /**
     * Keeps the latest event, so a new subscriber, including the one RxLifecycle.bind takes its
     * first value from, sees the current state at once.
     */
    private BehaviorSubject<Integer> lifeSubject = BehaviorSubject.create();

    //////////////////////////////////////////////////////////////////////////////////////////////
    //                                       抽象方法
    //////////////////////////////////////////////////////////////////////////////////////////////

    @NonNull
    @Override
    public Observable<Integer> lifecycle() {
        // hide() returns a plain Observable, so callers cannot cast it back to the subject and
        // push events themselves.
        return lifeSubject.hide();
    }

    @NonNull
    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(@NonNull @LifeEvent Integer integer) {
        // Ends the chain when the given event is next emitted, whatever the current state; the
        // IntDef only guides lint and checks nothing at run time.
        return RxLifecycle.bindUntilEvent(lifeSubject, integer);
    }

    @NonNull
    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycle.bind(lifeSubject, Corresponder);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    //                                       生命周期
    //////////////////////////////////////////////////////////////////////////////////////////////
    @CallSuper
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // CREATE goes out after super.init returns, not from onCreate, so chains bound before this
        // point have no current event yet.
        lifeSubject.onNext(CREATE);
    }

    @CallSuper
    @Override
    protected void onStart() {
        super.onStart();
        lifeSubject.onNext(START);
    }

    @CallSuper
    @Override
    protected void onResume() {
        super.onResume();
        lifeSubject.onNext(RESUME);
    }

    @CallSuper
    @Override
    protected void onPause() {
        super.onPause();
        // Each closing event is emitted after the superclass step, so chains bound to it are still
        // live while that step runs.
        lifeSubject.onNext(PAUSE);
    }

    @CallSuper
    @Override
    protected void onStop() {
        super.onStop();
        lifeSubject.onNext(STOP);
    }

    @CallSuper
    @Override
    protected void onDestroy() {
        super.onDestroy();
        lifeSubject.onNext(DESTORY);
    }
}
