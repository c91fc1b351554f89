/*
 * Does for fragments what the activity version does, with ten integer events covering attach,
 * create, the lazily driven view, start and resume phases, and their closing partners. Each
 * override runs the superclass step and then emits its event into a shared BehaviorSubject. The
 * view, start, resume, pause and stop events come from the superclass's lazy hooks and init, not
 * from the framework's onCreateView, onStart or onResume, so bound chains follow the lazy
 * callbacks. bindToLifecycle() pairs the latest event through Corresponder, bindUntilEvent() ends
 * at a named event, and lifecycle() gives a read-only view.
 */
package com.braritor.xxt.common.component;

import android.content.Context;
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

public abstract class BaseRxFragment extends BaseFragment implements LifecycleProvider<Integer> {
    //////////////////////////////////////////////////////////////////////////////////////////////
    //                                     构造器|常量|变量
    //////////////////////////////////////////////////////////////////////////////////////////////
    @IntDef({DESTROY_VIEW_LAZY, STOP_LAZY, PAUSE_LAZY, RESUME_LAZY, START_LAZY, CREATE_VIEW_LAZY, ATTACH, CREATE, DESTORY, DETACH})
    private @interface LifeEvent {
    }

    /**
     * Each closing event is the negative of its opening partner, from RESUME_LAZY 1 with
     * PAUSE_LAZY -1 up to ATTACH 5 with DETACH -5.
     */
    protected static final int RESUME_LAZY = 1;
    protected static final int START_LAZY = 2;
    protected static final int CREATE_VIEW_LAZY = 3;
    protected static final int PAUSE_LAZY = -1;
    protected static final int STOP_LAZY = -2;
    protected static final int DESTROY_VIEW_LAZY = -3;
    protected static final int DESTORY = -4;

    /**
     * CREATE and ATTACH are driven by the framework callbacks onCreate and onAttach rather than by
     * lazy hooks.
     */
    protected static final int CREATE = 4;
    protected static final int ATTACH = 5;
    protected static final int DETACH = -5;

    /**
     * A closing event pairs with the next one: PAUSE_LAZY ends at STOP_LAZY, STOP_LAZY at
     * DESTROY_VIEW_LAZY, DESTROY_VIEW_LAZY at DESTORY, DESTORY at DETACH; DETACH has no pair and throws.
     */
    protected static Function<Integer, Integer> Corresponder = new Function<Integer, Integer>() {
        @Override
        public Integer apply(Integer integer) throws Exception {
            // Example: bound while the latest event is CREATE_VIEW_LAZY (3), a chain completes at
            // DESTROY_VIEW_LAZY (-3); bound right after STOP_LAZY (-2), it also completes at
            // DESTROY_VIEW_LAZY. Only DETACH, or a value not listed, reaches default.
            switch (integer) {
                case RESUME_LAZY:
                    return PAUSE_LAZY;
                case START_LAZY:
                    return STOP_LAZY;
                case CREATE_VIEW_LAZY:
                    return DESTROY_VIEW_LAZY;
                case CREATE:
                    return DESTORY;
                case ATTACH:
                    return DETACH;
                case PAUSE_LAZY:
                    return STOP_LAZY;
                case STOP_LAZY:
                    return DESTROY_VIEW_LAZY;
                case DESTROY_VIEW_LAZY:
                    return DESTORY;
                case DESTORY:
                    return DETACH;
                default:
                    throw new UnsupportedOperationException("can't not bind a event outside @LifeEvent");
            }
        }
    };

    /**
     * Empty until onAttach emits ATTACH; after that it replays the latest event to each new
     * subscriber, which is what bindToLifecycle pairs against.
     */
    private BehaviorSubject<Integer> lifeSubject = BehaviorSubject.create();

    //////////////////////////////////////////////////////////////////////////////////////////////
    //                                       抽象方法
    //////////////////////////////////////////////////////////////////////////////////////////////

    @NonNull
    @Override
    public Observable<Integer> lifecycle() {
        // hide() keeps callers from casting back to the subject and emitting events.
        return lifeSubject.hide();
    }

    @NonNull
    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(@NonNull @LifeEvent Integer integer) {
        // Completes the chain on the next emission of the given value, regardless of the current
        // phase.
        return RxLifecycle.bindUntilEvent(lifeSubject, integer);
    }

    @NonNull
    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycle.bind(lifeSubject, Corresponder);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    //                                      生命周期
    //////////////////////////////////////////////////////////////////////////////////////////////

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        lifeSubject.onNext(ATTACH);
    }

    @CallSuper
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifeSubject.onNext(CREATE);
    }

    @CallSuper
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The view-created event is tied to the superclass's init, so it fires whenever that hook
        // runs.
        lifeSubject.onNext(CREATE_VIEW_LAZY);
    }


    @CallSuper
    @Override
    protected void onFragmentStartLazy() {
        super.onFragmentStartLazy();
        lifeSubject.onNext(START_LAZY);
    }

    @CallSuper
    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        lifeSubject.onNext(RESUME_LAZY);
    }

    @CallSuper
    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        lifeSubject.onNext(PAUSE_LAZY);
    }

    @CallSuper
    @Override
    protected void onFragmentStopLazy() {
        super.onFragmentStopLazy();
        lifeSubject.onNext(STOP_LAZY);
    }

    @CallSuper
    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // Like the other closing events, emitted only after the superclass step has finished.
        lifeSubject.onNext(DESTROY_VIEW_LAZY);
    }

    @CallSuper
    @Override
    public void onDestroy() {
        super.onDestroy();
        lifeSubject.onNext(DESTORY);
    }

    @CallSuper
    @Override
    public void onDetach() {
        super.onDetach();
        // DETACH is the last event and has no pair in Corresponder, so bindToLifecycle() called
        // after it fails in the mapping.
        lifeSubject.onNext(DETACH);
    }
}
