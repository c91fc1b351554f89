/*
 * Defines the MVP base view and a base presenter that also acts as an RxLifecycle provider keyed
 * by Integer events. A BehaviorSubject records the presenter's lifecycle: onCreate emits 0 and
 * onDestroy emits 1. Streams composed with bindUntilEvent or bindToLifecycle end when the matching
 * event arrives, so subclasses must keep the super calls in both lifecycle methods.
 */
package com.braritor.xxt.common.component;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;

import bolts.Task;

import com.evsatro.mothership.component.mvp.MSBaseContract;
import com.braritor.xxt.base.rx.lifecircle.RxPresenterLifeCircle;
import com.braritor.xxt.base.thread.ExecutorManager;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.concurrent.Executor;

public interface BaseContract extends MSBaseContract {

    /**
     * MVP Base View 基类
     */
    interface BaseView<P extends BasePresenter> extends MSBaseContract.BaseView {



    }


    /**
     * MVP Base Presenter 基类
     *
     */
    abstract class BasePresenter<V extends BaseView> extends MSBaseContract.BasePresenter<V> implements LifecycleProvider<Integer> {

        /**
         * Static fields, so every presenter instance shares these HTTP, work and UI-thread
         * executors.
         */
        protected static Executor sHTTPExecutor = ExecutorManager.getInstance().getSimpleHttpThreadPool();
        protected static Executor sWorkExecutor = ExecutorManager.getInstance().getWorkThreadPool();
        protected static Executor sUIExecutor   = Task.UI_THREAD_EXECUTOR;

        /**
         * A BehaviorSubject replays its latest value to new subscribers, so a stream bound after
         * onCreate still sees event 0.
         */
        private BehaviorSubject<Integer> lifeSubject = BehaviorSubject.create();

        public BasePresenter(Context mContext, V mView) {
            super(mContext, mView);
        }

        @NonNull
        @Override
        public Observable<Integer> lifecycle() {
            // hide() returns the subject as a plain Observable, so callers cannot push events into
            // it.
            return lifeSubject.hide();
        }

        @NonNull
        @Override
        public <T> LifecycleTransformer<T> bindUntilEvent(@NonNull Integer event) {
            // Example: bindUntilEvent(1) ends the stream when onDestroy emits 1.
            return RxLifecycle.bindUntilEvent(lifeSubject, event);
        }
        @NonNull
        @Override
        public <T> LifecycleTransformer<T> bindToLifecycle() {
            // Choosing which event ends the stream is left to RxPresenterLifeCircle.bindPresenter.
            return RxPresenterLifeCircle.bindPresenter(lifeSubject);
        }

        @CallSuper
        @Override
        public void onCreate() {
            super.onCreate();
            // Event 0 marks creation and is emitted after the parent's onCreate has finished.
            lifeSubject.onNext(0);
        }

        @CallSuper
        @Override
        public void onDestroy() {
            // Event 1 marks destruction, and any stream bound until event 1 ends here.
            lifeSubject.onNext(1);
        }
    }
}
