/*
 * Lets a presenter act as an RxLifecycle provider: its create and destroy hooks push attach and
 * detach codes into one BehaviorSubject, and the binding methods turn that stream into
 * transformers that end subscriptions.
 */
package com.braritor.xxt.base.rx.lifecircle;

import android.support.annotation.NonNull;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 *
 * 控制Rx的生命周期的Presenter
 *
 */

public abstract class RxPresenter implements LifecycleProvider<Integer>{
    /**
     * A BehaviorSubject replays the latest event, so a late subscriber still learns whether the
     * presenter is attached.
     */
    private BehaviorSubject<Integer> lifeSubject = BehaviorSubject.create();
    @NonNull
    @Override
    public Observable<Integer> lifecycle() {
        return lifeSubject.hide();
    }

    @NonNull
    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(@NonNull Integer event) {
        return RxLifecycle.bindUntilEvent(lifeSubject,event);
    }

    @NonNull
    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxPresenterLifeCircle.bindPresenter(lifeSubject);
    }
    protected void onCreate(){
        lifeSubject.onNext(PresenterEvent.ON_ATTACH);
    }
    protected void onDestroy(){
        lifeSubject.onNext(PresenterEvent.ON_DETACH);
    }
}
