/*
 * Runs caller-supplied work inside a transaction of the wrapped `AbstractDaoSession`, delivered as
 * an Observable through `Rx2Base.wrap`. Nothing runs until subscription. When a scheduler was
 * given, the work subscribes on it.
 */
package com.evsatro.mothership.dao.rx;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.util.concurrent.Callable;

import org.greenrobot.greendao.AbstractDaoSession;

public class Rx2Transaction extends Rx2Base {
    private final AbstractDaoSession mDaoSession;

    public Rx2Transaction(AbstractDaoSession session) {
        mDaoSession = session;
    }

    public Rx2Transaction(AbstractDaoSession daoSession, Scheduler scheduler) {
        super(scheduler);
        mDaoSession = daoSession;
    }

    /**
     * Each subscription opens a new transaction and runs the runnable again inside it.
     */
    public Observable<Void> run(final Runnable runnable) {
        return wrap(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                mDaoSession.runInTx(runnable);
                return null;
            }
        });
    }

    public <T> Observable<T> call(final Callable<T> callable) {
        return wrap(new Callable<T>() {
            @Override
            public T call() throws Exception {
                // The callable's result is emitted as the single item, and an exception thrown
                // inside it reaches subscribers as an error.
                return mDaoSession.callInTx(callable);
            }
        });
    }

    public AbstractDaoSession getDaoSession() {
        return mDaoSession;
    }
}
